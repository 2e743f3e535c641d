/*
 * Proxies a native range handle: all boundary, content and query methods, toString included, are
 * native calls, and finalize releases the handle when Pointer is nonzero.
 */
package com.melralix.dom.windows;

import com.melralix.dom.IElement;
import com.melralix.dom.IRange;

/**
 *  Representation of the IRange interface
 */

public final class Range implements IRange
{
	/**
	 * Native handle for the range; zero means there is nothing to release.
	 */
	private int Pointer;
	private int groupID;
	/**
	 * Leaves Pointer at zero, so finalize will not call releasePointer for this instance.
	 */
	public Range()
	{
	}
	public Range(int pointer, int group)
	{
		Pointer = pointer;
		groupID = group;
	}
	public native void setStart(IElement elem, int offset);
	public native void setStartBefore(IElement elemRef);
	public native void setStartAfter(IElement elemRef);
	public native void setEnd(IElement elem, int offset);
	public native void setEndBefore(IElement elemRef);
	public native void setEndAfter(IElement elemRef);
	public native void collapse(boolean toStart);
	public native void deleteContents();
	public native void surroundContents(IElement newParent);
	public native String toString();
	public native IElement getStartContainer();
	public native IElement getEndContainer();
	public native int getStartOffset();
	public native int getEndOffset();
	public native IElement getCommonAncestorContainer();
	/**
	 * Releases the native handle when the garbage collector finalizes this proxy.
	 */
	protected void finalize() throws Throwable
	{
		if(Pointer != 0)
			releasePointer();
		super.finalize();
	}
	public native void releasePointer();
}
//end range object
