package com.melralix.osx;

/**
 * Makes the text of the native view smaller.
 * Waits for the native view to exist.
 */
class DecreaseZoomTask extends BrowserTask {

    public DecreaseZoomTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(570, null);
            return false;
        }
        return true;
    }
}
