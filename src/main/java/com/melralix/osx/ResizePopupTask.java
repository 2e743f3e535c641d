/*
 * Runnable that sets the popup frame's width as given and its height 10 pixels larger than
 * requested.
 */
package com.melralix.osx;

/**
 * Resizes the frame of a Mozilla popup.
 */
class ResizePopupTask implements Runnable {

    private final MozillaPopupOSX popup;
    private final int width;
    private final int height;

    ResizePopupTask(MozillaPopupOSX popup, int width, int height) {
        this.popup = popup;
        this.width = width;
        this.height = height;
    }

    public void run() {
        popup.frame.setSize(width, height + 10);
    }
}
