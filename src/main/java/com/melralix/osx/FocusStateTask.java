package com.melralix.osx;

/**
 * Tells the native view that it gained (1) or lost (0) the focus.
 * Waits for the native view to exist.
 */
class FocusStateTask extends BrowserTask {

    int state;

    public FocusStateTask(NativeBrowserCanvas canvas, int state) {
        super(canvas);
        this.state = state;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(460, Integer.valueOf(state));
            return false;
        }
        return true;
    }
}
