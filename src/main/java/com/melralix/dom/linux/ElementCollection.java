package com.melralix.dom.linux;

import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.event.internal.EventListenerManager;

import java.util.Vector;

/**
 * Object that addresses a collection of Elements
 * Methods contained in this object are described in
 * IElementCollection
 * @see IElementCollection
 */
public final class ElementCollection implements IElementCollection {

    /**
     * This array of Elements holds the Element objects
     * of this collection
     */
    Element[] elements;

    /**
     * This constructor creates an ElementCollection object
     * over the given Element array.
     * @param param is an Element array
     */
    public ElementCollection(Element[] param) {
        elements = param;
    }



    /**
     * This function returns the Element at the given index
     * @param index is the index of the Element being searched
     * @return IElement
     */
    public IElement item(int index) {
        return elements[index];
    }

    public int length() {
        return elements.length;
    }


    /**
     * This method finds all the Elements of this collection
     * whose tag name equals the given name
     * @param what is the name of the tag that is sought
     * @return IElementCollection
     */
    public IElementCollection tags(String what) {
        boolean single = Element.singlePass;
        Vector tagsFound = new Vector();
        int i = 0;
        while (i < length()) {
            String name = elements[i].getTagName();

            if (name != null && name.compareTo(what) == 0) {
                tagsFound.add(elements[i]);
            }
            i++;
            if (single) {
                EventListenerManager.toggled = !EventListenerManager.toggled;
                break;
            }
        }
        Element[] matches = new Element[tagsFound.size()];
        int j = 0;
        while (j < tagsFound.size()) {
            matches[j] = (Element) tagsFound.elementAt(j);
            j++;
            if (single) {
                break;
            }
        }
        return new ElementCollection(matches);

    }

    public String toString() {
        return new String(decodeString("")); //$NON-NLS-1$
    }

    // XORs each character with a repeating five-value key
    private static String decodeString(final String s) {
        final char[] array = s.toCharArray();
        for (int length = array.length, i = 0; i < length; array[i] = (char)(array[i] ^
                new char[] {
                      't', 'u', '*', '6', '\u001b'}[i % 5]), ++i) {
            ;
        }
        return new String(array);
    }
}
