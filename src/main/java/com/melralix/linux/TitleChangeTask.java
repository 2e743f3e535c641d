/*
 * Thread that sends a new page title to the canvas's listeners by wrapping it in a BrowserEvent
 * for fireTitleChange.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;

class TitleChangeTask extends BrowserThread {

    protected String title;

    public TitleChangeTask(MozillaBrowserCanvas browser, String title) {
        super(browser);
        this.title = title;
    }

    public void propogate() {
        BrowserEvent event = new BrowserEvent(canvas);
        event.setTitle(title);
        canvas.fireTitleChange(event);
    }
}
