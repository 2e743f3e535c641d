package com.melralix.osx;

/**
 * Asks the native view to cut the selection.
 * Waits for the native view to exist.
 */
class CutTask extends BrowserTask {

    public CutTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(180, null);
            return false;
        }
        return true;
    }
}
