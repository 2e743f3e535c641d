/*
 * Runnable that asks BrowserFactory.spawnPopup to open a popup for the canvas's IBrowserCanvas and
 * the given child control id, so the request can be queued.
 */
package com.melralix.windows;

class PopupSpawner implements Runnable {

    public void run() {
        BrowserFactory.spawnPopup(canvas.getIBrowserCanvas(), childControlID);
    }

    PopupSpawner(NativeBrowserCanvas canvas, int childControlID) {
        this.canvas = canvas;
        this.childControlID = childControlID;
    }
    private final int childControlID;
    private final NativeBrowserCanvas canvas;
}
