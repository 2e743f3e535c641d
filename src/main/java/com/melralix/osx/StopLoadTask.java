package com.melralix.osx;

/**
 * Asks the native view to stop loading.
 * Waits for the native view to exist.
 */
class StopLoadTask extends BrowserTask {

    public StopLoadTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(160, null);
            return false;
        }
        return true;
    }
}
