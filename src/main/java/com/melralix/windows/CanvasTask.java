/*
 * Base for canvas operations whose task method returns a boolean; getName reports the concrete
 * subclass.
 */
package com.melralix.windows;

abstract class CanvasTask
{
	NativeBrowserCanvas canvas;
	
	public CanvasTask(NativeBrowserCanvas canvas)
	{
		this.canvas= canvas;
	}
	
	abstract public boolean task();
	
	public String getName()
	{
		return getClass().getName();
	}
}
