package com.melralix.osx;

/**
 * Inserts HTML at the caret of the native view.
 * Waits for the native view to exist.
 */
class InsertHtmlTask extends BrowserTask {

    String html;

    public InsertHtmlTask(NativeBrowserCanvas canvas, String html) {
        super(canvas);
        this.html = html;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(540, html);
            return false;
        }
        return true;
    }
}
