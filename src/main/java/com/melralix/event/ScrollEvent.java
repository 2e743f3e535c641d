package com.melralix.event;

import com.melralix.IBrowserCanvas;
import com.melralix.dom.IDocument;

import java.util.EventObject;

/**
 * Event data for a change of a document's scroll position; the source is the document.
 */
public class ScrollEvent extends EventObject {
	long x=0;
	long y=0;
	IBrowserCanvas browser=null;

	public ScrollEvent(IDocument document, long x, long y, IBrowserCanvas browser) {
		super(document);
		this.x=x;
		this.y=y;
		this.browser=browser;
	}

	public long getX() {
		return(x);
	}

	public long getY() {
		return(y);
	}

	public IBrowserCanvas getBrowser() {
		return(browser);
	}
}
