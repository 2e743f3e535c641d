package com.melralix.osx;

/**
 * Scrolls the native view horizontally (510) or vertically (520).
 * Waits for the native view to exist.
 */
class ScrollToTask extends BrowserTask {

    int code;
    int value;

    public ScrollToTask(NativeBrowserCanvas canvas, int code, int value) {
        super(canvas);
        this.code = code;
        this.value = value;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(code, Integer.valueOf(value));
            return false;
        }
        return true;
    }
}
