/*
 * The constructor overload picks the message code, so the value's Java type decides it: 370 for a
 * boolean sent as 1 or 0, 380 for an int and 390 for a string. task() sends the pair [name, value]
 * once the view id is nonzero.
 */
package com.melralix.osx;

/**
 * Sets a boolean, integer or string preference of the native view.
 * Waits for the native view to exist.
 */
class SetPrefPropertyTask extends BrowserTask {

    int code;
    String name;
    Object value;

    public SetPrefPropertyTask(NativeBrowserCanvas canvas, String name, boolean value) {
        super(canvas);
        this.code = 370;
        this.name = name;
        this.value = Integer.valueOf(value ? 1 : 0);
    }

    public SetPrefPropertyTask(NativeBrowserCanvas canvas, String name, int value) {
        super(canvas);
        this.code = 380;
        this.name = name;
        this.value = Integer.valueOf(value);
    }

    public SetPrefPropertyTask(NativeBrowserCanvas canvas, String name, String value) {
        super(canvas);
        this.code = 390;
        this.name = name;
        this.value = value;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(code, new Object[] {name, value});
            return false;
        }
        // With a zero view id, returning true keeps the task waiting.
        return true;
    }
}
