package com.melralix.osx;

/**
 * Asks the native view to go back in its history.
 * Waits for the native view to exist.
 */
class GoBackTask extends BrowserTask {

    public GoBackTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(130, null);
            return false;
        }
        return true;
    }
}
