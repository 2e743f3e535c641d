package com.melralix.osx;

/**
 * Asks the native view to select all.
 * Waits for the native view to exist.
 */
class SelectAllTask extends BrowserTask {

    public SelectAllTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(200, null);
            return false;
        }
        return true;
    }
}
