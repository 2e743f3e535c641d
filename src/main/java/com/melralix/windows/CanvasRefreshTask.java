/*
 * Runnable form of NativeBrowserCanvas.updateClipOf for one canvas, so the clip update can be
 * queued instead of called inline.
 */
package com.melralix.windows;

class CanvasRefreshTask implements Runnable {

    public void run() {
        NativeBrowserCanvas.updateClipOf(canvas);
    }

    CanvasRefreshTask(NativeBrowserCanvas canvas) {
        this.canvas = canvas;
    }
    private final NativeBrowserCanvas canvas;
}
