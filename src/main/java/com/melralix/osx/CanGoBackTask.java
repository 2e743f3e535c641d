package com.melralix.osx;

/**
 * Asks whether the native view can go back (Integer 1 or 0).
 * The caller waits in getResult(). Called from the AWT event thread, the native
 * is called directly; otherwise the native view gets message 1010. Without a
 * native view the result is 0.
 */
class CanGoBackTask extends ControlResult {

    public CanGoBackTask(NativeBrowserCanvas canvas, boolean inEventQueue) {
        super(canvas, inEventQueue);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            if (inEventQueue) {
                if (canvas instanceof SafariBrowserCanvas) {
                    NativeMozillaLibrary.canGoBackSafari(canvas.getNativeHandle(), result);
                } else {
                    NativeMozillaLibrary.canGoBack(canvas.getNativeHandle(), result);
                }
            } else {
                canvas.sendMessage(1010, result);
            }
        } else {
            setResult(Integer.valueOf(0));
        }
        return false;
    }
}
