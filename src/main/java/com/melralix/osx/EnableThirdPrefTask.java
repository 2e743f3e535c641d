package com.melralix.osx;

/**
 * Switches the third Safari preference on.
 * Waits for the native view to exist.
 */
class EnableThirdPrefTask extends BrowserTask {

    public EnableThirdPrefTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(690, null);
            return false;
        }
        return true;
    }
}
