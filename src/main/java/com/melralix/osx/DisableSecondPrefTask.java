package com.melralix.osx;

/**
 * Switches the second Safari preference off.
 * Waits for the native view to exist.
 */
class DisableSecondPrefTask extends BrowserTask {

    public DisableSecondPrefTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(680, null);
            return false;
        }
        return true;
    }
}
