package com.melralix.dom;

import java.util.Vector;

/**
 * A fixed collection of elements.
 */
public final class ElementCollection {
    Element[] elements;
    
    /**
     * Initialize using the array of elements.
     */
    public ElementCollection(Element[] elements) {
        this.elements = elements;
    }
    
    /**
     * Return the element at a given index.
     */
    public Element item(int index) {
    	return elements[index];
    }
    
    /**
     * Get the length of this collection.
     */
    public int length() {
        return elements.length;
    }
    
    /**
     * Return all elements in this collection that match some tag name.
     */
    public ElementCollection tags(String tagName) {
        Vector matches = new Vector();
        for (int i = 0; i < length(); i++) {
            if (elements[i].getTagName().compareTo(tagName) == 0) {
                matches.add(elements[i]);
            }
        }
        Element[] newCollection = new Element[matches.size()];
        for (int i = 0; i < matches.size(); i++) {
            newCollection[i] = (Element)matches.elementAt(i);
        }
        return new ElementCollection(newCollection);
    }
    
    /**
     * Returns the decoded form of an empty string.
     */
    public String toString() {
        StringBuffer temp = new StringBuffer();
        temp.append("");
        temp.append("");
        String temps1 = temp.toString();
        return new String(decode(temps1));
    }
    
    /**
     * XORs each character with a mask that repeats every five characters.
     */
    private static String decode(String input) {
        char[] letters = input.toCharArray();
        for (int i = 0, m = letters.length; i < m; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 24;
                    break;
                case 1:
                    mask = 87;
                    break;
                case 2:
                    mask = 56;
                    break;
                case 3:
                    mask = 97;
                    break;
                default:
                    mask = 100;
                    break;
            }
            letters[i] = (char)(letters[i] ^ mask);
        }
        return new String(letters);
    }
}
