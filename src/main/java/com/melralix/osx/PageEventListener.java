/*
 * Checks each intercepted load against the canvas's blockedURLs by exact string equality and
 * blocks matches, reading the list anew on every event.
 */
package com.melralix.osx;

import com.melralix.event.BrowserAdapter;
import com.melralix.event.BrowserEvent;

/**
 * Blocks the loads of the URLs added with addBlockedURL.
 */
class PageEventListener extends BrowserAdapter {

    private final MozillaBrowserCanvasOSX canvas;

    PageEventListener(MozillaBrowserCanvasOSX canvas) {
        super();
        this.canvas = canvas;
    }

    public void onLoadIntercept(BrowserEvent e) {
        // The loop goes on after a match, so a URL listed twice calls blockLoad twice.
        for (int i = 0; i < canvas.blockedURLs.size(); i++) {
            if (e.getURL().equals(canvas.blockedURLs.elementAt(i))) {
                e.blockLoad();
            }
        }
    }
}
