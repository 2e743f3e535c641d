package com.melralix.osx;

/**
 * Shows or hides the scroll bars of the native view.
 * Waits for the native view to exist.
 */
class ShowScrollBarsTask extends BrowserTask {

    boolean show;

    public ShowScrollBarsTask(NativeBrowserCanvas canvas, boolean show) {
        super(canvas);
        this.show = show;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(600, Integer.valueOf(show ? 1 : 0));
            return false;
        }
        return true;
    }
}
