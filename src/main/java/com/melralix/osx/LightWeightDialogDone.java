package com.melralix.osx;

/**
 * Shows the native view again once the lightweight dialog is done.
 */
class LightWeightDialogDone implements Runnable {

    private final NativeBrowserCanvas canvas;

    LightWeightDialogDone(NativeBrowserCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        canvas.setVisible(true);
    }
}
