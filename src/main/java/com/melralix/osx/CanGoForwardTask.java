package com.melralix.osx;

/**
 * Asks whether the native view can go forward (Integer 1 or 0).
 * The caller waits in getResult(). Called from the AWT event thread, the native
 * is called directly; otherwise the native view gets message 1020. Without a
 * native view the result is 0.
 */
class CanGoForwardTask extends ControlResult {

    public CanGoForwardTask(NativeBrowserCanvas canvas, boolean inEventQueue) {
        super(canvas, inEventQueue);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            if (inEventQueue) {
                if (canvas instanceof SafariBrowserCanvas) {
                    NativeMozillaLibrary.canGoForwardSafari(canvas.getNativeHandle(), result);
                } else {
                    NativeMozillaLibrary.canGoForward(canvas.getNativeHandle(), result);
                }
            } else {
                canvas.sendMessage(1020, result);
            }
        } else {
            setResult(Integer.valueOf(0));
        }
        return false;
    }
}
