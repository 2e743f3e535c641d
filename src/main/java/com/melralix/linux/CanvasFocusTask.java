/*
 * Runnable that makes the canvas handle a synthetic FOCUS_GAINED event by calling its own
 * focusGained with itself as the event source.
 */
package com.melralix.linux;

import java.awt.event.FocusEvent;

class CanvasFocusTask implements Runnable {

	private final MozillaBrowserCanvas canvas;

	CanvasFocusTask(MozillaBrowserCanvas canvas) {
		super();
		this.canvas=canvas;
	}
	
	public void run() {
		canvas.focusGained(new FocusEvent(canvas, FocusEvent.FOCUS_GAINED));
	}
}
