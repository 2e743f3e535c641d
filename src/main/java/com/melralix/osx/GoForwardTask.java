package com.melralix.osx;

/**
 * Asks the native view to go forward in its history.
 * Waits for the native view to exist.
 */
class GoForwardTask extends BrowserTask {

    public GoForwardTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(140, null);
            return false;
        }
        return true;
    }
}
