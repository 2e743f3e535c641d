/*
 * Carries the coordinates of a context-menu request and, when run, passes them in a BrowserEvent
 * to the canvas's context-menu propagator.
 */
package com.melralix.windows;

import com.melralix.event.BrowserEvent;

class ContextMenuTask extends BrowserEventTask
{
	/**
	 * Protected, so subclasses can read the stored position.
	 */
	protected int x,y;
	
	public ContextMenuTask(NativeBrowserCanvas canvas, int x, int y)
	{
		super(canvas);
		this.x=x;
		this.y=y;
	}
	
	public void propogate()
	{
		BrowserEvent event = new BrowserEvent(canvas);
		event.setX(x);
		event.setY(y);
		
		canvas.browserContextMenuPropogator(event);
	}

}
