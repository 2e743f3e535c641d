/*
 * A span between two boundary points, each a container element plus an offset. Its ends can be
 * placed relative to nodes, and it can be collapsed, emptied or wrapped, or asked for its
 * boundaries and common ancestor.
 */
package com.melralix.dom;

public interface IRange
{
	public void setStart(IElement parentNode, int offset);

	public void setStartBefore(IElement refNode);

	public void setStartAfter(IElement refNode);

	public void setEnd(IElement parentNode, int offset);

	public void setEndBefore(IElement refNode);

	public void setEndAfter(IElement refNode);

	public void collapse(boolean toStart);

	public void deleteContents();

	public void surroundContents(IElement newParent);

	public String toString();

	public IElement getStartContainer();

	public IElement getEndContainer();

	public int getStartOffset();

	public int getEndOffset();

	public IElement getCommonAncestorContainer();
}
