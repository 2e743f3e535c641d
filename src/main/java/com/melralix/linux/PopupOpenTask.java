/*
 * Thread that asks the canvas to handle a new window through handleNewWindow, passing a
 * WindowEvent with the requested width and height.
 */
package com.melralix.linux;

import com.melralix.event.WindowEvent;

class PopupOpenTask extends BrowserThread {

    int width;
    int height;
    MozillaPopupLinux popup;
    WindowEvent event;

    public PopupOpenTask(MozillaPopupLinux popup, int width, int height) {
        // The popup's owning browser becomes the canvas the event goes to; the cast throws
        // ClassCastException if it is not a MozillaBrowserCanvas.
        super((MozillaBrowserCanvas) popup.getOwningBrowser());
        this.width = width;
        this.height = height;
        this.popup = popup;
        event = new WindowEvent(popup, width, height, this.popup.getURL());
    }

    /**
     * This form leaves popup null, so handleNewWindow receives a null popup and the event carries
     * the new browser canvas instead.
     */
    public PopupOpenTask(MozillaBrowserCanvas browser, int width, int height, MozillaBrowserCanvas newBrowser) {
        super(browser);
        event = new WindowEvent(browser);
        event.setWidth(width);
        event.setHeight(height);
        event.setPopupBrowser(newBrowser);
    }

    public void propogate() {
        canvas.handleNewWindow(event, popup);
    }
}
