package com.melralix.osx;

/**
 * Makes the text of the native view larger.
 * Waits for the native view to exist.
 */
class IncreaseZoomTask extends BrowserTask {

    public IncreaseZoomTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(560, null);
            return false;
        }
        return true;
    }
}
