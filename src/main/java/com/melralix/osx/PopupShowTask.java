/*
 * Sizes the popup's frame to the requested width and 10 pixels more than the requested height, for
 * example 400x300 becomes 400x310, then adds the popup and shows the frame.
 */
package com.melralix.osx;

class PopupShowTask implements Runnable {
    private final int width;
    private final int height;
    private final SafariPopup popup;

    PopupShowTask(SafariPopup popup, int width, int height) {
        this.popup = popup;
        this.width = width;
        this.height = height;
    }

    public void run() {
        popup.frame.setSize(width,height + 10);

        popup.frame.add(popup);

        popup.frame.show();
    }
}
