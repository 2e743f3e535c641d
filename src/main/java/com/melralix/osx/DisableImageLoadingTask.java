package com.melralix.osx;

/**
 * Stops the native view from loading images.
 * Waits for the native view to exist.
 */
class DisableImageLoadingTask extends BrowserTask {

    public DisableImageLoadingTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(590, null);
            return false;
        }
        return true;
    }
}
