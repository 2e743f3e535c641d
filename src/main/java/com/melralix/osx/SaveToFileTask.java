package com.melralix.osx;

/**
 * Asks the native view to save the page to a file.
 * Waits for the native view to exist.
 */
class SaveToFileTask extends BrowserTask {

    String fileName;

    public SaveToFileTask(NativeBrowserCanvas canvas, String fileName) {
        super(canvas);
        this.fileName = fileName;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(230, fileName);
            return false;
        }
        return true;
    }
}
