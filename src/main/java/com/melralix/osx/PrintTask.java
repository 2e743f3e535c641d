package com.melralix.osx;

/**
 * Asks the native view to print the page.
 * Waits for the native view to exist.
 */
class PrintTask extends BrowserTask {

    public PrintTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(210, null);
            return false;
        }
        return true;
    }
}
