package com.melralix.windows;

import com.melralix.event.WindowEvent;

/**
 * Fires a WindowEvent object signifying a window size change.
 *
 */
class WindowSizePropagator extends BrowserEventTask {

	/** storage for width x height and Control ID */
	protected int x;
	protected int y;
	protected int CtrlID;
	
	/**
	 * Creates a new Window size change event
	 *
	 * @param canvas The NativeBrowserCanvas to fire to event on
	 * @param x The new suggested width of the child
	 * @param y The new suggested height of the child
	 */
	public WindowSizePropagator(NativeBrowserCanvas canvas, int x, int y) {
		super(canvas);
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Fires the event
	 */
	public void propogate() {
		WindowEvent we = new WindowEvent(this.canvas);
    
		//Set the suggested width x height.
		we.setWidth(x);
		we.setHeight(y);
		this.canvas.browserNewWindowSizePropogator(we);
	}
}
