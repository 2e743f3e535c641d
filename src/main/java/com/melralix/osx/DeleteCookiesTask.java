package com.melralix.osx;

/**
 * Asks the native view to delete all cookies.
 * Waits for the native view to exist.
 */
class DeleteCookiesTask extends BrowserTask {

    public DeleteCookiesTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(360, null);
            return false;
        }
        return true;
    }
}
