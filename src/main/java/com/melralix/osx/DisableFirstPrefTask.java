package com.melralix.osx;

/**
 * Switches the first Safari preference off.
 * Waits for the native view to exist.
 */
class DisableFirstPrefTask extends BrowserTask {

    public DisableFirstPrefTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(660, null);
            return false;
        }
        return true;
    }
}
