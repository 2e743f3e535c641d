/*
 * Declares the operations a caller can perform on one element of a browser document. These cover
 * its class name, id, title and language, its inner and outer markup and text, and its attributes.
 * They also cover layout offsets, links to parent and child elements, form-style value and
 * selection index, and inserting content next to it.
 */
package com.melralix.dom;

public interface IElement
{
	public String getClassName();

	public void putClassName(String s);

	public void click();

	public boolean contains(IElement element);

	public IElementCollection filters();

	/**
	 * Attribute reads, removals and writes all take an extra long flag argument alongside the
	 * attribute name.
	 */
	public String getAttribute(String name, long lFlags);

	public String getId();

	public void putId(String s);

	public String getInnerHTML();

	public void putInnerHTML(String s);

	public String getInnerText();

	public void putInnerText(String s);

	/**
	 * Both this method and insertAdjacentHTML take a position string and a markup string, so
	 * callers must choose between them by name alone.
	 */
	public void
		insertElementAdjHTML(String sWhere, String sHTML);

	public void insertAdjacentHTML(String sWhere, String sHTML);

	public void insertAdjacentText(String sWhere, String sText);

	public boolean isTextEdit();

	public String getLang();

	public void putLang(String s);

	public String getLanguage();

	public void putLanguage(String s);

	public long getOffsetHeight();

	public long getOffsetLeft();

	public IElement getOffsetParent();

	public long getOffsetTop();

	public long getOffsetWidth();

	public String getOuterHTML();

	public void putOuterHTML(String s);

	public String getOuterText();

	public void putOuterText(String s);

	public IElement getParentElement();

	public IElement getParentTextEdit();

	public boolean removeAttribute(String name, long lFlags);

	public void scrollIntoView(boolean fTop);

	public void setAttribute(String name, Object value, long lFlags);

	public long getSourceIndex();

	public String getTagName();

	public String getTitle();

	public void putTitle(String s);

	public IElementCollection getChildElements();
	     	
	/**
	 * Intended to be checked before getTextNodeText.
	 */
	public boolean isTextNode();
	public String getTextNodeText();
	     	
	public String getValue();
	/**
	 * Selection indices are exchanged as long, matching the long offsets above.
	 */
	public long getSelectedIndex();	   
	public void setSelectedIndex(long index);
	public void setValue(String s);
	public String toString();
	public String getImageSrc();
	
	public String[] getAttributes();
	
	/**
	 * Overloads Object.equals with an IElement parameter rather than overriding it, so collections
	 * using Object.equals do not call it.
	 */
	public boolean equals(IElement element);
	
}
