package com.melralix.windows;

class CanvasRepaintTask implements Runnable {

    public void run() {
        NativeBrowserCanvas.updateClipOf(canvas);
    }

    CanvasRepaintTask(NativeBrowserCanvas canvas) {
        this.canvas = canvas;
    }
    private final NativeBrowserCanvas canvas;
}
