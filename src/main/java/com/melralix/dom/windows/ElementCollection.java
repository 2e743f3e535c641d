/*
 * Proxies a native HTML collection handle: item, length and tags are native calls on Pointer, and
 * finalize releases the handle when Pointer is nonzero.
 */
package com.melralix.dom.windows;

import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;

/**
 *  Implements the IElementCollection interface by proxying the browser's implementation of the htmlcollection.
 */
public final class ElementCollection implements IElementCollection
{
	/**
	 * Native handle for the collection; zero means there is nothing to release.
	 */
	private int Pointer;
	private int groupID;
	protected ElementCollection(int pointer, int group)
	{
		Pointer = pointer;
		groupID = group;
	}
	/**
	 * Leaves Pointer at zero, so finalize will not call releasePointer.
	 */
	public ElementCollection()
	{
	}
	public native IElement item(int index);
	public native int length();
	public native IElementCollection tags(String tagName);
	public String toString()
	{
		return new String(decodeString(""));
	}
	protected void finalize() throws Throwable
	{
		if(Pointer != 0) 
			releasePointer();
		super.finalize();
	} 
	public native void releasePointer();
	/**
	 * XORs each character with one of five keys chosen by its index modulo 5, applying the same
	 * routine both ways.
	 */
	private static String decodeString(String toDecode)
	{
		char[] chars = toDecode.toCharArray();
		int len = chars.length;
		for(int i = 0; i < len; i++)
		{
			switch(i % 5)
			{
				case 0:
					chars[i] ^= 0x9;
					break;
				case 1:
					chars[i] ^= 0x78;
					break;
				case 2:
					chars[i] ^= 0x75;
					break;
				case 3:
					chars[i] ^= 0x5;
					break;
				default:
					chars[i] ^= 0x55;
			}
		}
		return new String(chars);
	}
}
