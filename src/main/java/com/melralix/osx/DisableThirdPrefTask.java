package com.melralix.osx;

/**
 * Switches the third Safari preference off.
 * Waits for the native view to exist.
 */
class DisableThirdPrefTask extends BrowserTask {

    public DisableThirdPrefTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(700, null);
            return false;
        }
        return true;
    }
}
