package com.melralix.osx;

import com.melralix.event.BrowserEvent;

/**
 * The url event task fires the url change event.
 */
class UrlEventTask
    extends CanvasEventTask {

    protected String url;

    /**
   	 * Creates a new UrlEventTask.
   	 *
   	 * @param canvas The canvas that generated the event.
   	 * @param url The new url of the browser.
   	 */
    public UrlEventTask(NativeBrowserCanvas canvas, String url) {

        super(canvas);
        this.url = url;
    }

    /**
   	 * The BrowserEvent contained within the task will be propogated to
   	 * attached listeners.
   	 */
    public void propogate() {
        BrowserEvent event = new BrowserEvent(canvas);
        event.setURL(url);

        canvas.fireUrlChange(event);
    }
}
