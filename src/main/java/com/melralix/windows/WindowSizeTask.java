/*
 * When run, sends a WindowEvent holding the requested width and height to the canvas's
 * new-window-size propagator.
 */
package com.melralix.windows;

import com.melralix.event.WindowEvent;

class WindowSizeTask extends BrowserEventTask
{
	protected int width, height;
	
	public WindowSizeTask(NativeBrowserCanvas canvas, int width, int height)
	{
		super(canvas);
		this.width=width;
		this.height=height;
	}
	
	public void propogate()
	{
		WindowEvent e = new WindowEvent(canvas);
		e.setWidth(width);
		e.setHeight(height);
		
		canvas.browserNewWindowSizePropogator(e);
	}

}
