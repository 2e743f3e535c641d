package com.melralix.osx;

/**
 * Asks the native view to paste.
 * Waits for the native view to exist.
 */
class PasteTask extends BrowserTask {

    public PasteTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(190, null);
            return false;
        }
        return true;
    }
}
