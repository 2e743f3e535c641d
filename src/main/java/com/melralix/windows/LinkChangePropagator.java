package com.melralix.windows;

import com.melralix.event.BrowserEvent;

/**
 * Fires a BrowserEvent object when the link the mouse is over changes.
 *
 */
class LinkChangePropagator extends BrowserEventTask {

	String link;
	
	/**
	 * Constructs a new object
	 *
	 * @param canvas Used to fire the event
	 * @param link The new link over which the mouse pointer is
	 */
	public LinkChangePropagator(NativeBrowserCanvas canvas, String link) {
		super(canvas);
		this.link = link;
	}

	/**
	 * Fires the desired event
	 */
	public void propogate() {
		BrowserEvent ev = new BrowserEvent(canvas);
		ev.setLink(link);
		canvas.browserLinkChangePropogator(ev);
	}
}
