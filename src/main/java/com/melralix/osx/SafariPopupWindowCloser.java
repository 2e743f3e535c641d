package com.melralix.osx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the Safari popup when its frame is closed.
 */
class SafariPopupWindowCloser extends WindowAdapter {

    private final SafariPopup popup;

    SafariPopupWindowCloser(SafariPopup popup) {
        this.popup = popup;
    }

    public void windowClosing(WindowEvent ev) {
        popup.close();
    }
}
