package com.melralix.osx;

/**
 * Asks the native view to use the proxy settings.
 * Waits for the native view to exist.
 */
class EnableProxyTask extends BrowserTask {

    public EnableProxyTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(280, null);
            return false;
        }
        return true;
    }
}
