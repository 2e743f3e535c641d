/*
 * Element wraps one native DOM element, identified by an int pointer, and forwards each DOM read
 * or write to the browser as a GetDomDoc request. Each request carries the browser canvas, the
 * pointer, an int operation code and up to two arguments, and is passed to the shared ControlQueue
 * through schedule. Getters then read getResult and cast it to the type that operation yields:
 * String, Integer, IElement or Element[]. Some interface methods make no request and return a
 * fixed value or do nothing. The static singlePass flag is shared with ElementCollection and
 * changes how splitWords loops and whether contains flips it.
 */
package com.melralix.dom.linux;

import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.event.internal.EventListenerManager;
import com.melralix.linux.ControlQueue;
import com.melralix.linux.GetDomDoc;
import com.melralix.linux.MozillaBrowserCanvas;

import java.util.Vector;

/**
 * Each instance is a handle: two Elements built from the same pointer refer to the same native
 * element, and equals compares only that pointer.
 */
public final class Element
    implements IElement {

    /**
     * Native pointer to the underlying DOM element
     */
    int Pointer;

    /**
     * Queue that runs every GetDomDoc built by this element; getters read the result straight
     * after schedule returns.
     */
    protected ControlQueue controls;

    /**
     * Browser canvas passed with every request so the operation runs against that browser's
     * document.
     */
    protected MozillaBrowserCanvas browser;


    /**
     * Fields are stored as given with no checks, so a null queue or browser fails only at the
     * first DOM call.
     */
    public Element(int pointer, MozillaBrowserCanvas browser, ControlQueue controls) {
        Pointer = pointer;
        this.controls = controls;
        this.browser = browser;
    }

    public String getClassName() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 203);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putClassName(String param) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer,
                                      204, param);
        controls.schedule(gdd);
    }

    public void click() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 213);
        controls.schedule(gdd);
    }

    /**
     * The argument is cast to Element to reach its pointer, so any other IElement implementation
     * causes a ClassCastException, and null causes a NullPointerException.
     */
    public boolean contains(IElement e) {
        boolean single = singlePass;
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 214,
                                      ( (Element) e).Pointer);
        controls.schedule(gdd);
        // Only an Integer result of exactly 1 counts as containment; 0 or any other value returns
        // false.
        if ( ( (Integer) gdd.getResult()).intValue() == 1) {
            return true;
        }
        else {
            // On a false result, when EventListenerManager.toggled is set, singlePass is set to
            // the opposite of the value read at entry.
            if (EventListenerManager.toggled) {
                singlePass = !single;
            }
            return false;
        }
    }


    public IElementCollection filters() {
        return null;
    }

    public String getAttribute(String name, long flags) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer,
                                      207, name);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public String getId() {

        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 205);
        controls.schedule(gdd);
        return (String) gdd.getResult();

    }

    public void putId(String id) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer,
                                      206, id);
        controls.schedule(gdd);
    }

    public String getInnerHTML() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 201);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putInnerHTML(String param) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 208,
                                      param);
        controls.schedule(gdd);
    }

    public String getInnerText() {
        // Makes the same request as getInnerHTML, so the returned text includes markup.
        return getInnerHTML();
    }

    public void putInnerText(String param) {
    }

    public void insertElementAdjHTML(String where, String html) {
        // The position is lower-cased before sending, so "BeforeEnd" and "beforeend" give the same
        // request; a null position throws NullPointerException here.
        String position = where.toLowerCase();
        GetDomDoc gdd = new GetDomDoc(browser, Pointer,
                                      209, position, html);
        controls.schedule(gdd);
    }

    /**
     * Sends the same operation 209 request as insertElementAdjHTML, so the two methods behave the
     * same.
     */
    public void insertAdjacentHTML(String where, String html) {
        String position = where.toLowerCase();
        GetDomDoc gdd = new GetDomDoc(browser, Pointer,
                                      209, position, html);
        controls.schedule(gdd);
    }

    public void insertAdjacentText(String where, String text) {
    }

    public boolean isTextEdit() {
        return false;
    }

    public String getLang() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 226);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putLang(String param) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 227,
                                      param);
        controls.schedule(gdd);
    }

    public String getLanguage() {
        return new String(decodeString(""));
    }

    public void putLanguage(String param) {
    }

    public long getOffsetHeight() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 223);
        controls.schedule(gdd);
        // The native result is an Integer that is widened to long, so values stay within int
        // range.
        return ( (Integer) gdd.getResult()).intValue();
    }

    public long getOffsetLeft() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 221);
        controls.schedule(gdd);
        return ( (Integer) gdd.getResult()).intValue();
    }

    /**
     * The result is cast straight to IElement, so whatever the request returns, including null, is
     * passed through unchanged.
     */
    public IElement getOffsetParent() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer,
                                      225);
        controls.schedule(gdd);
        return (IElement) gdd.getResult();
    }

    public long getOffsetTop() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 220);
        controls.schedule(gdd);
        return ( (Integer) gdd.getResult()).intValue();
    }

    public long getOffsetWidth() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 222);
        controls.schedule(gdd);
        return ( (Integer) gdd.getResult()).intValue();
    }

    public String getOuterHTML() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 216);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putOuterHTML(String param) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 217,
                                      param);
        controls.schedule(gdd);
    }

    public String getOuterText() {
        return new String(decodeString(""));
    }

    public void putOuterText(String param) {
    }

    public IElement getParentElement() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer,
                                      215);
        controls.schedule(gdd);
        return (IElement) gdd.getResult();
    }

    public IElement getParentTextEdit() {
        return null;
    }

    /**
     * The flags argument is not sent; a result of 0 maps to false and any other value maps to
     * true.
     */
    public boolean removeAttribute(String name, long flags) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer,
                                      219, name);
        controls.schedule(gdd);
        if ( ( (Integer) gdd.getResult()).intValue() == 0) {
            return false;
        }
        else {
            return true;
        }
    }

    public void scrollIntoView(boolean param) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 210,
                                      param);
        controls.schedule(gdd);
    }

    /**
     * The value is sent as its toString form, and a null value is sent as null; flags is not part
     * of the request.
     */
    public void setAttribute(String name, Object value, long flags) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer,
                                      218, name, value == null ? null : value.toString());
        controls.schedule(gdd);
    }

    public long getSourceIndex() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer,
                                      224);
        controls.schedule(gdd);
        return ( (Integer) gdd.getResult()).intValue();
    }

    public String getTagName() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 202);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public String getTitle() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 211);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putTitle(String param) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 212, param);
        controls.schedule(gdd);
    }



    /**
    * @return IElementCollection
    * This function obtains one collection object of Elements
    * the current element owns.
    */
    public IElementCollection getChildElements() {

        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 228);
        controls.schedule(gdd);
        // The returned array is wrapped directly by the new collection, so its length is the
        // collection's length.
        Element[] childs = (Element[]) gdd.getResult();
        return new ElementCollection(childs);

    }


    public boolean isTextNode() {

        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 229);
        controls.schedule(gdd);
        // The node counts as text only when the result equals 1.
        return ( (Integer) gdd.getResult()).intValue() == 1;

    }

    public String getTextNodeText() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 230);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public String toString() {
        return new String(decodeString("")); //$NON-NLS-1$
    }

    /**
     * @see IElement#getValue()
     * This function retrieves the value for the Element.
     * @return Value
     */
    public String getValue() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 231);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    /**
    * @see IElement#setValue(String)
    * This methods sets the value for the Element
    */
    public void setValue(String param) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 233, param);
        controls.schedule(gdd);
    }

    /**
     * Reads the outer HTML with one request, keeps the part before the indexOf match and splits it
     * into whitespace-separated words.
     */
    public String[] getAttributes() {
        String outerHTML = getOuterHTML();
        outerHTML = outerHTML.substring(0, outerHTML.indexOf(""));
        return splitWords(outerHTML);
    }

    /**
     * Splits on space, tab, newline and carriage return. For example, "a  bc\td" gives ["a", "bc",
     * "d"], because runs of whitespace are skipped and produce no empty words. When singlePass is
     * set, each loop stops after one step.
     */
    private String[] splitWords(String param) {
        boolean single = singlePass;
        Vector vec = new Vector();
        int i = 0;

        // Each pass skips leading whitespace and then collects one word, so the index only moves
        // forward and the loop ends at the string's length.
        while (i < param.length()) {

            // Skip whitespace until the start of the next word
            while ( (i < param.length())
                   && (param.charAt(i) == ' ' || param.charAt(i) == '\t' ||
                       param.charAt(i) == '\n' || param.charAt(i) == '\r')) {
                i++;
                if (single) {
                    break;
                }
            }

            // Extract the next word
            String word = new String();
            while ( (i < param.length())
                   && (param.charAt(i) != ' ' && param.charAt(i) != '\t' &&
                       param.charAt(i) != '\n' && param.charAt(i) != '\r')) {
                // The word is built by string concatenation one char at a time, so cost grows with
                // word length squared.
                word += param.charAt(i);
                i++;
                if (single) {
                    break;
                }
            }

            // Save the word in the Vector
            if (word.length() > 0 && word.indexOf("") != -1) { //$NON-NLS-1$
                vec.add(word);
            }

            if (single) {
                break;
            }
        }

        // Convert the Vector to a String[]
        String[] outArray = new String[vec.size()];
        int j = 0;
        while (j < vec.size()) {
            outArray[j] = (String) vec.elementAt(j);
            j++;
            if (single) {
                break;
            }
        }

        return outArray;
    }

    public long getSelectedIndex() {
        // Always -1 here, and setSelectedIndex makes no request.
        return -1;
    }

    public void setSelectedIndex(long param) {
    }

    public String getImageSrc() {
        GetDomDoc gdd = new GetDomDoc(browser, this.Pointer, 234);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    /**
     * This overloads equals with an IElement parameter, not equals(Object), so hash-based
     * collections and Object.equals callers still compare by identity. A non-Element argument
     * throws ClassCastException.
     */
    public boolean equals(IElement e) {
        return this.Pointer == ( (Element) e).Pointer;
    }

    /**
     * Public mutable static flag shared by every Element and by ElementCollection.tags; splitWords
     * and contains read it once at entry.
     */
    public static boolean singlePass = false;

    // XORs each character with a repeating five-value key
    private static String decodeString(final String s) {
        final char[] array = s.toCharArray();
        for (int length = array.length, i = 0; i < length; array[i] = (char)(array[i] ^
                new char[] {
                      'p', '\030', '\021', ' ', 's'}[i % 5]), ++i) {
            ;
        }
        return new String(array);
    }

}
