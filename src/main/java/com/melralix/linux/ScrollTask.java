/*
 * Thread that tells a DOM document its scroll position changed: propogate builds a ScrollEvent
 * with the x and y offsets and the canvas, then passes it to the document's own propagator rather
 * than the canvas.
 */
package com.melralix.linux;

import com.melralix.dom.linux.Document;
import com.melralix.event.ScrollEvent;

class ScrollTask extends BrowserThread {

    Document document;
    long scrollX;
    long scrollY;

    public ScrollTask(MozillaBrowserCanvas browser, Document document, long X, long Y) {
        super(browser);
        scrollX = X;
        scrollY = Y;
        this.document = document;
    }

    public void propogate() {
        ScrollEvent event = new ScrollEvent(document, scrollX, scrollY, canvas);
        document.scrollOnScrollPositionChangePropogator(event);
    }
}
