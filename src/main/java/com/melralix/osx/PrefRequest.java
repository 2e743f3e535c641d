package com.melralix.osx;

/**
 * Asks the native view for a string (1090), integer (1100) or boolean (1110)
 * preference; integers and booleans come back as Integer.
 * The caller waits in getResult(). Called from the AWT event thread, the native
 * is called directly; otherwise the native view gets the message. Without a
 * native view the result is null.
 */
class PrefRequest extends ControlResult {

    String name;
    int code;

    public PrefRequest(NativeBrowserCanvas canvas, boolean inEventQueue, String name, int code) {
        super(canvas, inEventQueue);
        this.name = name;
        this.code = code;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            Object[] args = new Object[] {name, result};
            if (inEventQueue) {
                NativeMozillaLibrary.getReturnMethod(canvas, code, args);
            } else {
                canvas.sendMessage(code, args);
            }
        } else {
            setResult(null);
        }
        return false;
    }
}
