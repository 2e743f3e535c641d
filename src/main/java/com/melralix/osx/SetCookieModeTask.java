package com.melralix.osx;

/**
 * Sets the cookie mode of the native view.
 * Waits for the native view to exist.
 */
class SetCookieModeTask extends BrowserTask {

    int cookieMode;

    public SetCookieModeTask(NativeBrowserCanvas canvas, int cookieMode) {
        super(canvas);
        this.cookieMode = cookieMode;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(340, Integer.valueOf(cookieMode));
            return false;
        }
        return true;
    }
}
