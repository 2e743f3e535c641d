package com.melralix.osx;

/**
 * Asks the native view to stop using a proxy.
 * Waits for the native view to exist.
 */
class DisableProxyTask extends BrowserTask {

    public DisableProxyTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(290, null);
            return false;
        }
        return true;
    }
}
