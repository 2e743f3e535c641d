package com.melralix.windows;

import com.melralix.event.PrintEvent;

class PrintStatusPropagator extends BrowserEventTask {

	protected int Status;
	
	/**
	 * Requests that the given print status be fired for the 
	 * given NativeBrowserCanvas.
	 *
	 * @param canvas The canvas to fire to the event on
	 * @param Status The status to propogate
	 */
	public PrintStatusPropagator(NativeBrowserCanvas canvas, int Status) {
		super(canvas);
		this.Status = Status;
	}
	
	/**
	 * Called to fire the event
	 */
	public void propogate() {
		PrintEvent pe = new PrintEvent(this.canvas, this.Status);
		canvas.browserPrintStatusPropogator(pe);
	}
}
