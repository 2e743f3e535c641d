package com.melralix.osx;

/**
 * Switches the HTTPS security dialogs of the native view off or on.
 * Waits for the native view to exist.
 */
class DisableHttpsDialogTask extends BrowserTask {

    boolean disable;

    public DisableHttpsDialogTask(NativeBrowserCanvas canvas, boolean disable) {
        super(canvas);
        this.disable = disable;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(270, Integer.valueOf(disable ? 1 : 0));
            return false;
        }
        return true;
    }
}
