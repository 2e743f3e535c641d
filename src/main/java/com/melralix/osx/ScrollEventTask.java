/*
 * Holds a scroll position for one document and, when propagated, wraps it in a ScrollEvent
 * delivered through that document's own scroll-change propagator rather than through the canvas.
 */
package com.melralix.osx;

import com.melralix.dom.osx.Document;
import com.melralix.event.ScrollEvent;

class ScrollEventTask
    extends CanvasEventTask {

    Document document;
    long scrollX;
    long scrollY;

    /**
     * Accepts only a Mozilla canvas, though the inherited field is typed as NativeBrowserCanvas.
     */
    public ScrollEventTask(MozillaBrowserCanvasOSX canvas,
                           Document document,
                           long scrollX,
                           long scrollY) {
        super(canvas);
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.document = document;
    }

        /**
       	 * The event contained within the task will be propogated to attached
       	 * listeners.
       	 */
    public void propogate() {
        ScrollEvent event = new ScrollEvent(document, scrollX, scrollY, canvas);
        document.scrollOnScrollPositionChangePropogator(event);
    }
}
