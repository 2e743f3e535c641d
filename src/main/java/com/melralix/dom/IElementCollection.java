/*
 * An indexed collection of elements that can be narrowed to a sub-collection by tag name.
 */
package com.melralix.dom;

public interface IElementCollection
{
	public IElement item(int index);

	public int length();

	public IElementCollection tags(String tagName);

	public String toString();
}
