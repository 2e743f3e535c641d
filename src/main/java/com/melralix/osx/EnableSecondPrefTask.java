package com.melralix.osx;

/**
 * Switches the second Safari preference on.
 * Waits for the native view to exist.
 */
class EnableSecondPrefTask extends BrowserTask {

    public EnableSecondPrefTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(670, null);
            return false;
        }
        return true;
    }
}
