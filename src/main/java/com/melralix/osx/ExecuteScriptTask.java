package com.melralix.osx;

/**
 * Runs a script in the native view.
 * Waits for the native view to exist.
 */
class ExecuteScriptTask extends BrowserTask {

    String script;

    public ExecuteScriptTask(NativeBrowserCanvas canvas, String script) {
        super(canvas);
        this.script = script;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(440, script);
            return false;
        }
        return true;
    }
}
