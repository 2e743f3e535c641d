/*
 * Proxies a native element handle: almost every method is native, while getAttributes parses the
 * element's outer HTML in Java. getAttributes keeps the HTML before a search string, then
 * splitAttributes walks it with isAttributeChar. isAttributeChar keeps quote state in the
 * quoteChar and inAttributeValue fields between calls, so whitespace inside a quoted value does
 * not split an attribute. Because that state lives in instance fields, getAttributes calls on one
 * Element must not overlap. finalize releases a nonzero Pointer.
 */
package com.melralix.dom.windows;

import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;

import java.util.Vector;

/**
 *  Implements the IElement interface by proxying the browser's implementation of the element object.
 */
public final class Element implements IElement
{
	/**
	 * Native handle for the element; zero means finalize has nothing to release.
	 */
	private int Pointer;
	private int groupID;
	public Element(int pointer, int group)
	{
		Pointer = pointer;
		groupID = group;
	}
	/**
	 * Leaves Pointer at zero, so this instance holds no native handle.
	 */
	public Element()
	{
	}
	public native void insertElementAdjHTML(java.lang.String s1, java.lang.String s2);
	public native String getClassName();
	public native void putClassName(String string);
	public native void click();
	public native IElementCollection getChildElements();
	public native String getAttribute(String s, long i);
	public native String getId();
	public native void putId(String string);
	public native String getInnerHTML();
	public native void putInnerHTML(String string);
	public native String getInnerText();
	public native void putInnerText(String string);
	public native boolean isTextEdit();
	public native String getLang();
	public native void putLang(String string);
	public native String getLanguage();
	public native void putLanguage(String string);
	public native long getOffsetHeight();
	public native long getOffsetLeft();
	public native IElement getOffsetParent();
	public native long getOffsetTop();
	public native long getOffsetWidth();
	public native String getOuterHTML();
	public native void putOuterHTML(String string);
	public native String getOuterText();
	public native void putOuterText(String string);
	public native IElement getParentElement();
	public native IElement getParentTextEdit();
	public native boolean removeAttribute(String s, long i);
	public native void scrollIntoView(boolean top);
	public native void setAttribute(String s, Object o, long i);
	public native long getSourceIndex();
	public native String getTagName();
	public native String getTitle();
	public native void putTitle(String string);
	public native boolean isTextNode();
	public native String getTextNodeText();
	public String toString()
	{
		return new String(decodeString(""));
	}
	public void insertAdjacentHTML(java.lang.String s1, java.lang.String s2)
	{
		insertElementAdjHTML(s1, s2);
	}
	public native void insertAdjacentTextNative(String where, String text);
	public void insertAdjacentText(String where, String text)
	{
		insertAdjacentTextNative(where, text);
	}
	public native boolean contains(IElement child);
	public IElementCollection filters()
	{
		return null;
	}
	public native String getValue();
    /**
     * Parser state: quoteChar holds the open quote character while inside a quoted value and a
     * space otherwise; inAttributeValue is true right after an '='.
     */
    char quoteChar = ' ';
    boolean inAttributeValue = false;
	/**
	 * Keeps only the text before the first match of the search string and splits that into tokens;
	 * a null outer HTML yields an empty array.
	 */
	public String[] getAttributes()
	{
		String html = this.getOuterHTML();
		if(html != null)
		{
			int endPiece = html.indexOf("");
			if(endPiece != -1)
				html = html.substring(0,endPiece);
		}
		return splitAttributes(html);
	}
	/**
	 * Returns whether position i belongs to the current attribute token, updating the quote state
	 * as it goes. Trace on a="x y": 'a' returns true; '=' sets inAttributeValue; '"' sets
	 * quoteChar; 'x', ' ' and 'y' return true while quoted; the closing '"' resets quoteChar. Past
	 * the end of the string it returns false.
	 */
	private boolean isAttributeChar(int i, String html)
	{
		if(i < html.length())
		{
			//check if we are inside a quoted attribute value
			if(quoteChar == '"' || quoteChar == '\'')
			{
				//the matching quote closes the value
				if(html.charAt(i) == quoteChar)
				{
					//we are no longer in an attribute value
					quoteChar = ' ';
				}
				return true;
			}
			//first character after an = sign: remember an opening quote
			else if(inAttributeValue)
			{
				if(html.charAt(i) == '\'')
					//single quoted value
					quoteChar = '\'';
				if(html.charAt(i) == '"')
					//double quoted value
					quoteChar = '"';
				inAttributeValue = false;
			}
			//an = sign starts an attribute value
			if(html.charAt(i) == '=' && i + 1 < html.length())
			{
				inAttributeValue = true;
				return true;
			}
			//unquoted whitespace ends an attribute
			if(html.charAt(i) == ' ' || html.charAt(i) == '\t' || html.charAt(i) == '\n' || html.charAt(i) == '\r')
				return false;
			else
				return true;
		}
		else
		{
			//we are at the end of the string
			return false;
		}
	}
	/**
	 * Splits s into tokens separated by unquoted whitespace and keeps a token only if it contains
	 * the search string. The parser fields are reset first so state from an earlier call cannot
	 * carry over. A null or empty s gives an empty array.
	 */
	private String[] splitAttributes(String s)
	{
		int counter = Document.stateCounter;
		quoteChar = ' ';
		inAttributeValue = false;
		Vector v = new Vector();
		int len = 0;
		if(s != null)
			len = s.length();
		int i = 0;
		while(i < len)
		{
			//find first non white space character
			while(i < len && (s.charAt(i) == ' ' || s.charAt(i) == '\t' || s.charAt(i) == '\n' || s.charAt(i) == '\r'))
			{
				i++;
				if(counter != 0) break;
			}
			String subString = new String();
			//while there are more attribute characters, get them, keeping space.
			while(isAttributeChar(i, s))
			{
				subString = subString + s.charAt(i);
				i++;
				if(counter != 0) break;
			}
			if(subString.length() > 0 && subString.indexOf("") != -1)
			{
				v.add(subString);
			}
			if(counter != 0) break;
		}
		// Copies the Vector into a String array in insertion order.
		String[] array = new String[v.size()];
		for(int a = 0; a < v.size(); a++)
		{
			array[a] = (String)v.elementAt(a);
			if(counter != 0) break;
		}
		return array;
	}
	protected void finalize() throws Throwable
	{
		if(Pointer != 0)
			releasePointer();
		super.finalize();
	}
	/**
	 * Overloads Object.equals with an IElement parameter, so comparisons through Object still use
	 * identity.
	 */
	public boolean equals(IElement b)
	{
		return equalsNative(b);
	}
	public native boolean equalsNative(IElement b);
	public native void setValue(String arg);
	public native long getSelectedIndex();
	public native void setSelectedIndex(long arg);
	public String getImageSrc()
	{
		return getImageSrcNative();
	}
	public native String getImageSrcNative();
	public native void releasePointer();
	/**
	 * Same XOR scheme as in Document but with a different set of five keys.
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
					chars[i] ^= 0x13;
					break;
				case 1:
					chars[i] ^= 0x78;
					break;
				case 2:
					chars[i] ^= 0xe;
					break;
				case 3:
					chars[i] ^= 0x60;
					break;
				default:
					chars[i] ^= 0x19;
			}
		}
		return new String(chars);
	}
}
