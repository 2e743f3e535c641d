package com.melralix.osx;

/**
 * Base class of the tasks that the control queue runs against a browser canvas.
 */
public abstract class BrowserTask {

    NativeBrowserCanvas canvas;
    // true when the caller runs on the AWT event thread: the native is then called directly
    boolean inEventQueue;
    protected ResultHolder result = new ResultHolder();

    public BrowserTask(NativeBrowserCanvas canvas) {
        this.canvas = canvas;
    }

    public BrowserTask(NativeBrowserCanvas canvas, boolean inEventQueue) {
        this.canvas = canvas;
        this.inEventQueue = inEventQueue;
    }

    /**
     * Runs the task on the control queue thread.
     * @return true to run it again in the next round
     */
    public abstract boolean task();

    /**
     * Waits for the result of the task and returns it.
     */
    public Object getResult() {
        return result.get();
    }

    protected void setResult(Object o) {
        result.set(o);
    }
}
