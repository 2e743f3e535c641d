/*
 * When run, sends a BrowserEvent carrying the new title to the canvas's title-change propagator.
 */
package com.melralix.windows;

import com.melralix.event.BrowserEvent;

class TitleChangeTask extends BrowserEventTask
{
	String title;
	
	public TitleChangeTask(NativeBrowserCanvas canvas, String title)
	{
		super(canvas);
		this.title = title;
	}
	
	public void propogate() 
	{
		BrowserEvent e = new BrowserEvent(canvas);
		e.setTitle(title);
		
		canvas.browserTitleChangePropogator(e);
	}

}
