package com.melralix.osx;

/**
 * Asks the native view to reload the page.
 * Waits for the native view to exist.
 */
class ReloadTask extends BrowserTask {

    int flags;

    public ReloadTask(NativeBrowserCanvas canvas, int flags) {
        super(canvas);
        this.flags = flags;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(150, Integer.valueOf(flags));
            return false;
        }
        return true;
    }
}
