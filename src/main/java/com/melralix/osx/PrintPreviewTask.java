package com.melralix.osx;

/**
 * Asks the native view for a print preview.
 * Waits for the native view to exist.
 */
class PrintPreviewTask extends BrowserTask {

    public PrintPreviewTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(220, null);
            return false;
        }
        return true;
    }
}
