package com.melralix.osx;

/**
 * Switches the first Safari preference on.
 * Waits for the native view to exist.
 */
class EnableFirstPrefTask extends BrowserTask {

    public EnableFirstPrefTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(650, null);
            return false;
        }
        return true;
    }
}
