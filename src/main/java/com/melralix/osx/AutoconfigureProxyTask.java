package com.melralix.osx;

/**
 * Hands the proxy autoconfiguration URL to the native view.
 * Waits for the native view to exist.
 */
class AutoconfigureProxyTask extends BrowserTask {

    String url;

    public AutoconfigureProxyTask(NativeBrowserCanvas canvas, String url) {
        super(canvas);
        this.url = url;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(320, url);
            return false;
        }
        return true;
    }
}
