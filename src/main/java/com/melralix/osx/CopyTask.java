package com.melralix.osx;

/**
 * Asks the native view to copy the selection.
 * Waits for the native view to exist.
 */
class CopyTask extends BrowserTask {

    public CopyTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(170, null);
            return false;
        }
        return true;
    }
}
