/*
 * Thread that reports a changed URL to the canvas's listeners as a BrowserEvent through
 * fireUrlChange.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;

class UrlChangeTask extends BrowserThread {

    protected String url;

    public UrlChangeTask(MozillaBrowserCanvas browser, String url) {
        super(browser);
        this.url = url;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(canvas);
        event.setURL(url);
        canvas.fireUrlChange(event);
    }
}
