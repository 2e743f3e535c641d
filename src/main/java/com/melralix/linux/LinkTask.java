/*
 * Thread that reports a link string to the canvas's listeners as a BrowserEvent through
 * fireLinkChange.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;

class LinkTask extends BrowserThread {

    protected String link;

    public LinkTask(MozillaBrowserCanvas browser, String link) {
        super(browser);
        this.link = link;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(canvas);
        event.setLink(link);
        canvas.fireLinkChange(event);
    }
}
