/*
 * When run, sends an otherwise empty WindowEvent, sourced at the canvas, to its close-window
 * propagator.
 */
package com.melralix.windows;

import com.melralix.event.WindowEvent;

public class WindowClose extends BrowserEventTask
{
	public WindowClose(NativeBrowserCanvas canvas)
	{
		super(canvas);
	}
	
	public void propogate()
	{
		WindowEvent e = new WindowEvent(this.canvas);
		
		canvas.browserCloseWindowPropogator(e);
	}

}
