package com.melralix.osx;

/**
 * Loads HTML text into the native view.
 * Waits for the native view to exist.
 */
class LoadHtmlTask extends BrowserTask {

    String html;
    String baseURL;

    public LoadHtmlTask(NativeBrowserCanvas canvas, String html, String baseURL) {
        super(canvas);
        this.html = html;
        this.baseURL = baseURL;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(120, new Object[] {html, baseURL});
            return false;
        }
        return true;
    }
}
