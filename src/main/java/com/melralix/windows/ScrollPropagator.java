package com.melralix.windows;

import com.melralix.IBrowserCanvas;
import com.melralix.dom.windows.Document;
import com.melralix.event.ScrollEvent;

/**
 * Fires a ScrollEvent object signifying a scroll position change.
 *
 */
class ScrollPropagator extends BrowserEventTask {

	Document document;
	long scrollX;
	long scrollY;
	
	/**
	 * Creates a new window scroll notifier
	 *
	 * @param canvas The NativeBrowserCanvas to fire the event on
	 * @param doc Document where the scroll occurred
	 * @param scrollX New leftmost coordinate
	 * @param scrollY New uppermost coordinate
	 */
	public ScrollPropagator(
			NativeBrowserCanvas canvas,
			Document doc,
			long scrollX,
			long scrollY) {

		super(canvas);
		this.scrollX = scrollX;
		this.scrollY= scrollY;
		this.document = doc;
	}

	/**
	 * Fires the event
	 */
	public void propogate() {

		ScrollEvent ev = new ScrollEvent(document, scrollX, scrollY, (IBrowserCanvas) canvas);
		document.scrollOnScrollPositionChangePropogator(ev);
	}    
}
