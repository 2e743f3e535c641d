package com.melralix.osx;

/**
 * Lets the native view load images.
 * Waits for the native view to exist.
 */
class EnableImageLoadingTask extends BrowserTask {

    public EnableImageLoadingTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(580, null);
            return false;
        }
        return true;
    }
}
