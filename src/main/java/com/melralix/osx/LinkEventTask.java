package com.melralix.osx;

import com.melralix.event.BrowserEvent;

/**
 * The task responsible for firing the BrowserEvent "LinkChange"
 * type in the runtime.
 */
class LinkEventTask
    extends CanvasEventTask {

    protected String link;

    /**
   	 * Creates a new LinkEventTask.
   	 *
   	 * @param canvas The canvas that generated the event.
   	 * @param link The new link location of the browser.
   	 */
    public LinkEventTask(NativeBrowserCanvas canvas, String link) {

        super(canvas);
        this.link = link;
    }

    /**
   	 * The BrowserEvent contained within the task will be propogated
   	 * to attached listeners.
   	 */
    public void propogate() {
        BrowserEvent event = new BrowserEvent(canvas);
        event.setLink(link);

        canvas.fireLinkChange(event);
    }
}
