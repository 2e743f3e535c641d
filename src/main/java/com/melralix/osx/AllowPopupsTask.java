package com.melralix.osx;

/**
 * Allows or blocks popup windows in the native view.
 * Waits for the native view to exist.
 */
class AllowPopupsTask extends BrowserTask {

    boolean allow;

    public AllowPopupsTask(NativeBrowserCanvas canvas, boolean allow) {
        super(canvas);
        this.allow = allow;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(260, Integer.valueOf(allow ? 1 : 0));
            return false;
        }
        return true;
    }
}
