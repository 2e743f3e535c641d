/*
 * When run, sends a BrowserEvent carrying the new URL to the canvas's URL-change propagator.
 */
package com.melralix.windows;

import com.melralix.event.BrowserEvent;

class UrlChangeTask extends BrowserEventTask
{
	String url;
	
	public UrlChangeTask(NativeBrowserCanvas canvas, String url)
	{
		super(canvas);
		this.url = url;
	}
	
	public void propogate() 
	{
		BrowserEvent e = new BrowserEvent(canvas);
		e.setURL(url);
		
		canvas.browserURLChangePropogator(e);
	}

}
