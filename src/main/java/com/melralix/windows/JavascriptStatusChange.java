/*
 * Event task carrying a JavaScript status string; propogate wraps it in a JavascriptEvent sourced
 * from the canvas and hands it to the canvas's propagator.
 */
package com.melralix.windows;

import com.melralix.event.JavascriptEvent;

public class JavascriptStatusChange extends BrowserEventTask
{
	public JavascriptStatusChange(NativeBrowserCanvas canvas, String status)
	{
		super(canvas);
		this.status = status;
	}

	String status;
        public void propogate()
	{
		JavascriptEvent event = new JavascriptEvent(canvas);
		event.setJavascriptStatus(status);
		canvas.javascriptStatusChangePropogator(event);
	}
}
