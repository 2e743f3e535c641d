package com.melralix.osx;

/**
 * Hands the proxy bypass list to the native view.
 * Waits for the native view to exist.
 */
class SetProxyBypassesTask extends BrowserTask {

    String bypasses;

    public SetProxyBypassesTask(NativeBrowserCanvas canvas, String bypasses) {
        super(canvas);
        this.bypasses = bypasses;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(310, bypasses);
            return false;
        }
        return true;
    }
}
