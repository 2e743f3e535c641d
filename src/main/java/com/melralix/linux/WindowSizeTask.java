/*
 * Thread that reports a requested window size to the canvas through fireWindowResize, with width
 * and height copied into a WindowEvent built at construction.
 */
package com.melralix.linux;

import com.melralix.event.WindowEvent;

class WindowSizeTask extends BrowserThread {

    int width;
    int height;
    WindowEvent event;

    public WindowSizeTask(MozillaBrowserCanvas browser, int width, int height) {
        super(browser);
        event = null;
        this.width = width;
        this.height = height;
        event = new WindowEvent(browser);
        event.setWidth(width);
        event.setHeight(height);
    }

    public void propogate() {
        canvas.fireWindowResize(event);
    }
}
