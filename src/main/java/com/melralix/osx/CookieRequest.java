package com.melralix.osx;

/**
 * Asks the native view for the cookie of a site (a String).
 * The caller waits in getResult(). Called from the AWT event thread, the native
 * is called directly; otherwise the native view gets message 1120. Without a
 * native view the result is null.
 */
class CookieRequest extends ControlResult {

    String site;

    public CookieRequest(NativeBrowserCanvas canvas, boolean inEventQueue, String site) {
        super(canvas, inEventQueue);
        this.site = site;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            Object[] args = new Object[] {site, result};
            if (inEventQueue) {
                NativeMozillaLibrary.getReturnMethod(canvas, 1120, args);
            } else {
                canvas.sendMessage(1120, args);
            }
        } else {
            setResult(null);
        }
        return false;
    }
}
