package com.melralix.dom.osx;

import com.melralix.IMozillaBrowserCanvas;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.event.internal.EventListenerManager;
import com.melralix.osx.ControlQueue;
import com.melralix.osx.GetDomDoc;
import com.melralix.osx.NativeBrowserCanvas;

/**
 * The element object
 */

public final class Element implements com.melralix.dom.IElement {

    int Pointer = 0;
    protected ControlQueue controls;
    protected NativeBrowserCanvas browser;
    public static boolean debugFlag = false;
/**
 * For internal use only
 *
 * @param int pointerToElement
 * @param NativeBrowserCanvas browserCanvas
 * @param ControlQueue controlQueue
 */
public Element( int pointerToElement, NativeBrowserCanvas browserCanvas, ControlQueue controlQueue ) {
    Pointer = pointerToElement;
    controls = controlQueue;
    browser = browserCanvas;
}
/**
 * Returns the name of the element class.
 *
 * @return A string describing the specific class or instance of the element.
 */
public String getClassName() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10202);
    controls.schedule( task );
    return ( (String) task.getResult() ); }
/**
 * Assigns the name of the element class.
 *
 * @param String ClassName The name of the element class.
 */
public void putClassName(String ClassName) {
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10203 , ClassName );
    controls.schedule( task );
}
/**
 * Simulates a mouse click on the element.
 *
 */
public void click() {
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10204 );
    controls.schedule( task );
}
/**
 * Returns true if the object in the parameter is contained in the current DOMElement.
 *
 * @param DOMElement The DOMElement to look for in the current DOMElement.
 * @return True if the DOMElement is contained in DOMElement, or false if it is not.
 */
public boolean contains(final IElement element) {
    final boolean isDebug = debugFlag;
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10210 , ( ( com.melralix.dom.osx.Element) element).Pointer );
    controls.schedule( task );
    if( ( (Integer) task.getResult() ).intValue() == 1 ) { return( true ); }
    if( isDebug ) { EventListenerManager.toggled = !EventListenerManager.toggled; }
    return( false ); }
/**
 * Empty function
 *
 */
public IElementCollection filters() { return( null ); }
/**
 * Returns the string value of the attribute.
 *
 * @param String AttributeName The name of the attribute to be found.
 * @param long l Not used.
 * @return The string value of the attribute.
 */
public String getAttribute(final String AttributeName,long l) {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10205 , AttributeName );
    controls.schedule( task );
    return( (String) task.getResult() ); }
/**
 * Returns the string value of the element's "id".
 *
 * @return The string value of the element's "id".
 */
public String getId() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10206 );
    controls.schedule( task );
    return( (String) task.getResult() ); }
/**
 * Assigns the string value to the element's "id".
 *
 * @param String id The string value to assign to the element's id.
 */
public void putId(String id) {
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10207 , id );
    controls.schedule( task );
}
/**
 * Returns the value of the "innerHTML" property.
 *
 * @return The value of the "innerHTML" property.
 */
public String getInnerHTML() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10208 );
    controls.schedule( task );
    return( (String) task.getResult() ); }
/**
 * Assigns an HTML string to the "innerHTML" property.
 *
 * @param String innerHtml Assigns a new "innerHTML" property with the given data.
 */
public void putInnerHTML(String innerHtml) {
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10209 , innerHtml );
    controls.schedule( task );
}
/**
 * Equivalent to getInnerHTML.
 */
public String getInnerText() { return( getInnerHTML() ); }
/**
 * Empty function
 *
 */
public void putInnerText(String s) {}
/**
 * Inserts the given HTML text into the element at the location.
 *
 * @param String where Specifies where to insert the HTML string; it is lower-cased before use.
 * @param String htmlText The HTML string to insert.
 *
 */
public void insertAdjacentHTML(String where, String htmlText) {
    where = where.toLowerCase();
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10211 , where , htmlText );
    controls.schedule( task );
}
/**
 * Empty function
 *
 */
public void insertAdjacentText(String where, String text) {}
/**
 * Always returns false.
 *
 */
public boolean isTextEdit() { return( false ); }
/**
 * Returns the language code for the element.
 *
 * @return The language code for the element.
 */
public String getLang() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10212 );
    controls.schedule( task );
    return( (String) task.getResult() ); }
/**
 * Assigns a language code to the specified element.
 *
 * @param String s
 */
public void putLang(String s) {
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10213 , s );
    controls.schedule( task );
}
/**
 * Returns a fixed scripting language string.
 *
 * @return The fixed scripting language string.
 */
public String getLanguage() { return( new String( xorDecode( "" ) ) ); }
/**
 * Empty function
 *
 */
public void putLanguage(String s) {}
/**
 * Returns the offset height of the element.
 *
 * @return The offset height of the element.
 */
public long getOffsetHeight() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10214 );
    controls.schedule( task );
    return( ( (Integer) task.getResult() ).longValue() ); }
/**
 * Finds the LEFT location of the element relative to its container.
 *
 * @return The LEFT location of the element relative to its container.
 */
public long getOffsetLeft() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10215 );
    controls.schedule( task );
    return( ( (Integer) task.getResult() ).longValue() ); }
/**
 * Returns the container that defines the offsetTop and offsetLeft properties.
 *
 * @return The container that defines the offsetTop and offsetLeft properties.
 */
public IElement getOffsetParent() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10218 );
    controls.schedule( task );
    return( (Element) task.getResult() ); }
/**
 * Finds the TOP location of the element to its container.
 *
 * @return The TOP location of the element to its container.
 */
public long getOffsetTop() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10216 );
    controls.schedule( task );
    return( ( (Integer) task.getResult() ).longValue() ); }
/**
 * Returns the offsetWidth.
 *
 * @return The offsetWidth.
 */
public long getOffsetWidth() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10217 );
    controls.schedule( task );
    return( ( (Integer) task.getResult() ).longValue() ); }
/**
 * Retrieves the entire HTML for the element.
 *
 * @return The HTML for the element.
 */
public String getOuterHTML() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10219 );
    controls.schedule( task );
    return( (String) task.getResult() ); }
/**
 * Replaces the element and its content with the specified HTML.
 *
 * @param String html The html for the element.
 */
public void putOuterHTML(String html) {
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10232 , html );
    controls.schedule( task );
}
/**
 * Returns a fixed string.
 */
public String getOuterText() { return( new String( xorDecode( "" ) ) ); }
/**
 * Empty function
 *
 */
public void putOuterText(String s) {}
/**
 * Retrieves a container object of the object's parent if one exists, null otherwise.
 *
 * @return The parent container of current object. Null if no parent exists.
 */
public IElement getParentElement() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10220 );
    controls.schedule( task );
    return( (Element) task.getResult() ); }
/**
 * Empty function
 *
 */
public IElement getParentTextEdit() { return( null ); }
/**
 * Removes an attribute from a DOMElement.
 *
 * @param String s The name of the attribute to be removed.
 * @param long l Not used.
 * @return True if the operation succeeds, false otherwise.
 */
public boolean removeAttribute(String s, long l) {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10221 , s );
    controls.schedule( task );
    if( ( (Integer) task.getResult() ).intValue() == 0 ) { return( false ); }	else { return( true ); } }
/**
 * Asks the object to scroll itself into view.
 *
 */
public void scrollIntoView(boolean b) {
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10222 , b );
    controls.schedule( task );
}
/**
 * Sets the string value of the attribute. The flag is not used.
 *
 */
public void setAttribute(String attr, Object value, long flag) {
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10223 , attr , value == null ? null : value.toString() );
    controls.schedule( task );
}
/**
 * Returns the source index of an element.
 *
 * @return The source index of an element.
 */
public long getSourceIndex() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10224 );
    controls.schedule( task );
    return( ( (Integer) task.getResult() ).longValue() ); }
/**
 * Returns the name of the tag (TABLE, TD, etc.)
 *
 * @return The name of the tag.
 */
public String getTagName() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10201 );
    controls.schedule( task );
    return( (String) task.getResult() ); }
/**
 * Returns the content of the "title" attribute to display in a tool tip window.
 *
 * @return The content of the "title" attribute to display in a tool tip window.
 */
public String getTitle() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10225 );
    controls.schedule( task );
    return( (String) task.getResult() ); }
/**
 * Assign the content of the "title" attribute to display in a tool tip window.
 *
 * @param String title The title attribute that the tooltip will display when the mouse moves over/rests on this item.
 */
public void putTitle(String title) {
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10226 , title );
    controls.schedule( task );
}
/**
 * Returns a DOMElementCollection based on the children of a DOMElement.
 *
 * @return A DOMElementCollection based on the children of a DOMElement.
 */
public IElementCollection getChildElements() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10227 );
    controls.schedule( task );
    return( (ElementCollection) task.getResult() ); }
/**
 * Returns a boolean value where True indicates that this element is a TextNode and false indicates it is not.
 *
 * @return Returns a boolean value where True indicates that this element is a TextNode and false indicates it is not.
 */
public boolean isTextNode() {
    final boolean isDebug = debugFlag;
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10228 );
    controls.schedule( task );
    boolean retVal = ( ( (Integer) task.getResult() ).intValue() ) == 1;
    if( EventListenerManager.toggled ) { debugFlag = !isDebug;	}
    return( retVal ); }
/**
 * Returns the text contained within the TextNode.
 *
 * @return The text contained within the TextNode.
 */
public String getTextNodeText() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10229 );
    controls.schedule( task );
    return( (String) task.getResult() ); }
/**
 * Returns a string representation of this object.
 *
 * @return A string representation of this object.
 */
public String toString() { return( new String( xorDecode( "" ) ) ); }
/**
 * Same as insertAdjacentHTML.
 *
 * @param String where
 * @param String htmlText
 */
public void insertElementAdjHTML(String where, String htmlText) { insertAdjacentHTML( where , htmlText ); }
public String getValue() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10230 );
    controls.schedule( task );
    return( (String) task.getResult() ); }
/**
 * Returns a string array of tag attributes as unparsed values, taken from the opening tag of the outer HTML.
 *
 * @return A string array of tag attributes as unparsed values.
 */
public String[] getAttributes() {
    String openingTag = getOuterHTML();
    return( splitAttributes( openingTag.substring( 0 , openingTag.indexOf( "" ) ) ) ); }
/**
 * Splits the opening tag on whitespace and returns the attribute tokens with their values.
 *
 * @param openingTag
 * @return A string[] of the attributes with their values.
 */
private String[] splitAttributes(String openingTag) {
    final boolean isDebug = debugFlag;
    java.util.Vector v = new java.util.Vector();
    int count = 0;


    /** parse for attributes **/
    while( count < openingTag.length() ) {
        /** skip past spaces **/
        while( count < openingTag.length() && ( openingTag.charAt( count ) == ' ' || openingTag.charAt( count ) == '\t' || openingTag.charAt( count ) == '\n' || openingTag.charAt( count ) == '\r' ) ) {
            count++;
            if( isDebug ) { break; }
        }
        String strTmp = new String();
        /** grab attribute name **/
        while( count < openingTag.length() && openingTag.charAt( count ) != ' ' && openingTag.charAt( count ) != '\t' && openingTag.charAt( count ) != '\n' && openingTag.charAt( count ) != '\r' ) {
            strTmp = strTmp + openingTag.charAt( count );
            count++;
            if( isDebug ) { break; }
        }
        if( strTmp.length() > 0 && strTmp.indexOf( "" ) != -1 ) { v.add( strTmp ); }
        if( isDebug ) { break; }
    }

    /** now transfer to an array **/
    String retval[] = new String[ v.size() ];
    int count2 = 0;
    while( count2 < v.size() ) {
        retval[ count2 ] = (String) v.elementAt( count2 );
        count2++;
        if( isDebug ) { break; }
    }

    return( retval ); }
/**
 * Determines if the specified IElement is equal to this instance.
 *
 * @param element
 * @return true if the objects are equal; otherwise, false.
 */
public boolean equals(IElement element) {
    if( browser instanceof IMozillaBrowserCanvas ) { return( Pointer == ( (Element) element ).Pointer ); }
    return( xorDecode( "" ).equalsIgnoreCase( browser.executeScriptWithReturn( xorDecode( "" ) + Pointer + xorDecode( "" ) + ( (Element) element ).Pointer ) ) ); }
public long getSelectedIndex() { return( -1 ); }
public void setSelectedIndex(long l) {}
public String getImageSrc() {
    final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
    final GetDomDoc task = new GetDomDoc( isAPP_THREAD , browser , Pointer , 10233 );
    controls.schedule( task );
    return( (String) task.getResult() ); }
public void setValue(String value) {
    GetDomDoc task = new GetDomDoc( false , browser , Pointer , 10231 , value );
    controls.schedule( task );
}
    private static String xorDecode(String in) {
        char[] out = in.toCharArray();
        int length = out.length;
        for(int i = 0 ; i < length ; ++i) {
            out[i] = (char) (out[i] ^ (char) ((i % 5 == 0 ? 31 : i % 5 == 1 ? 91 : i % 5 == 2 ? 103 : i % 5 == 3 ? 116 : 26)));
        }
        return new String(out);
    }
}
