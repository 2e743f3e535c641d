package com.melralix.osx;

/**
 * Hands the proxy user name and password to the native view.
 * Waits for the native view to exist.
 */
class ProxyAuth extends BrowserTask {

    String userName;
    String password;

    public ProxyAuth(NativeBrowserCanvas canvas, String userName, String password) {
        super(canvas);
        this.userName = userName;
        this.password = password;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(330, new Object[] {userName, password});
            return false;
        }
        return true;
    }
}
