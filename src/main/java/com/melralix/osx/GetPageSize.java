package com.melralix.osx;

/**
 * Asks the native view for the size of its page (a Dimension).
 * The caller waits in getResult(). Called from the AWT event thread, the native
 * is called directly; otherwise the native view gets message 1160. Without a
 * native view the result is null.
 */
class GetPageSize extends ControlResult {

    public GetPageSize(NativeBrowserCanvas canvas, boolean inEventQueue) {
        super(canvas, inEventQueue);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            if (inEventQueue) {
                NativeMozillaLibrary.getReturnMethod(canvas, 1160, result);
            } else {
                canvas.sendMessage(1160, result);
            }
        } else {
            setResult(null);
        }
        return false;
    }
}
