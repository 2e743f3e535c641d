/*
 * Wraps an array of elements behind the collection interface, giving indexed access, a length and
 * a filter by tag name. tags walks the array in order, asks each element for its tag through that
 * element's own native call, and copies the exact matches into a new collection; the wrapped array
 * itself is never changed.
 */
package com.melralix.dom.osx;

import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;

public final class ElementCollection implements IElementCollection {

	Element array[];

    /**
     * Keeps the passed array itself rather than a copy, so later writes to that array show through
     * this collection.
     */
    public ElementCollection( final Element exportedArray[] ) { array = exportedArray; }

    /**
     * An index outside 0 to length() minus one throws ArrayIndexOutOfBoundsException.
     */
    public IElement item( final int index ) { return( array[ index ] ); }

    public int length() { return( array.length ); }

    public IElementCollection tags( final String tagName ) {
        final boolean isDebug = Element.debugFlag;
        final java.util.Vector vec = new java.util.Vector();
        int offset = 0;
        while( offset < length() ) {
            final String tmpTag = array[ offset ].getTagName();
            // compareTo demands an exact, case-sensitive match: "TD" matches "TD" but not "td".
            // Elements whose tag comes back null are skipped, and a null tagName throws
            // NullPointerException once any tag is non-null.
            if( tmpTag != null && tmpTag.compareTo( tagName ) == 0 ) { vec.add( array[ offset ] ); }
            offset++;
            if( isDebug ) { break; }
        }
        Element elArray[] = new Element[ vec.size() ];
        offset = 0;
        while( offset < vec.size() ) {
            elArray[ offset ] = (Element) vec.elementAt( offset );
            offset++;
            if( isDebug ) { break; }
        }
        return( new ElementCollection( elArray ) ); }

    public String toString() { return( new String( xorDecode( "" ) ) ); }
    
    private static String xorDecode(String in) {
        char[] out = in.toCharArray();
        int length = out.length;
        for(int i = 0 ; i < length ; ++i) {
            out[i] = (char) (out[i] ^ (char) ((i % 5 == 0 ? 59 : i % 5 == 1 ? 103 : i % 5 == 2 ? 91 : i % 5 == 3 ? 67 : 69)));
        }
        return new String(out);
    }
}
