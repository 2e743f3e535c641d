package com.melralix.osx;

/**
 * Sets a cookie for a site.
 * Waits for the native view to exist.
 */
class SetURLCookie extends BrowserTask {

    String site;
    String cookie;

    public SetURLCookie(NativeBrowserCanvas canvas, String site, String cookie) {
        super(canvas);
        this.site = site;
        this.cookie = cookie;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(350, new Object[] {site, cookie});
            return false;
        }
        return true;
    }
}
