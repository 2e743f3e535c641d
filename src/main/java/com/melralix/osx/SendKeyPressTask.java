package com.melralix.osx;

/**
 * Sends a key press to the element with the focus.
 * Waits for the native view to exist.
 */
class SendKeyPressTask extends BrowserTask {

    int keyCode;
    int id;

    public SendKeyPressTask(NativeBrowserCanvas canvas, int keyCode, int id) {
        super(canvas);
        this.keyCode = keyCode;
        this.id = id;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(530, new Object[] {Integer.valueOf(keyCode), Integer.valueOf(id)});
            return false;
        }
        return true;
    }
}
