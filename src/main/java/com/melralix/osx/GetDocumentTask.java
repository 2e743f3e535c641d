package com.melralix.osx;

/**
 * Asks the native view for its document (answered through setDocResult).
 * The caller waits in getResult(). Called from the AWT event thread, the native
 * is called directly; otherwise the native view gets message 1060. Without a
 * native view the result is null.
 */
class GetDocumentTask extends ControlResult {

    public GetDocumentTask(NativeBrowserCanvas canvas, boolean inEventQueue) {
        super(canvas, inEventQueue);
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            if (inEventQueue) {
                NativeMozillaLibrary.getReturnMethod(canvas, 1060, result);
            } else {
                canvas.sendMessage(1060, result);
            }
        } else {
            setResult(null);
        }
        return false;
    }
}
