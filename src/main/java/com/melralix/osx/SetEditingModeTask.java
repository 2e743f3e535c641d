package com.melralix.osx;

/**
 * Switches the HTML editing mode of the native view.
 * Waits for the native view to exist.
 */
class SetEditingModeTask extends BrowserTask {

    boolean enable;

    public SetEditingModeTask(NativeBrowserCanvas canvas, boolean enable) {
        super(canvas);
        this.enable = enable;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(240, Integer.valueOf(enable ? 1 : 0));
            return false;
        }
        return true;
    }
}
