package com.melralix.windows;

class PopupSpawner implements Runnable {

    public void run() {
        BrowserFactory.spawnPopup(canvas.getIBrowserCanvas(), popupType);
    }

    PopupSpawner(NativeBrowserCanvas canvas, int popupType) {
        this.canvas = canvas;
        this.popupType = popupType;
    }
    private final int popupType;
    private final NativeBrowserCanvas canvas;
}
