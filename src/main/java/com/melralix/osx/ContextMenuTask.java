package com.melralix.osx;

/**
 * Switches the default context menu of the native view on or off.
 * Waits for the native view to exist.
 */
class ContextMenuTask extends BrowserTask {

    public ContextMenuTask(NativeBrowserCanvas owner, NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(550, Integer.valueOf(canvas.defaultContextMenuEnabled ? 1 : 0));
            return false;
        }
        return true;
    }
}
