package com.melralix.osx;

/**
 * Switches javascript on or off in the native view.
 * Waits for the native view to exist.
 */
class SetJavascriptTask extends BrowserTask {

    boolean enable;

    public SetJavascriptTask(NativeBrowserCanvas canvas, boolean enable) {
        super(canvas);
        this.enable = enable;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(250, Integer.valueOf(enable ? 1 : 0));
            return false;
        }
        return true;
    }
}
