package com.melralix.osx;

/**
 * Loads a URL, optionally with POST data, in the native view.
 * Waits for the native view to exist, so that an early load is not lost.
 */
class LoadUrlTask extends BrowserTask {

    String url;
    byte[] postData;
    String contentType;
    String headers;

    public LoadUrlTask(NativeBrowserCanvas canvas, String url) {
        super(canvas);
        this.url = url;
    }

    public LoadUrlTask(NativeBrowserCanvas canvas, String url, byte[] postData, String contentType, String headers) {
        super(canvas);
        this.url = url;
        this.postData = postData;
        this.contentType = contentType;
        this.headers = headers;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            if (postData == null) {
                canvas.sendMessage(100, url);
            } else {
                canvas.sendMessage(110, new Object[] {url, postData, contentType, headers});
            }
            return false;
        }
        return true;
    }
}
