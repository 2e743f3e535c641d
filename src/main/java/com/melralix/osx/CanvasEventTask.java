package com.melralix.osx;

/**
 * The task responsible for firing event propogation in the runtime.
 */
abstract class CanvasEventTask extends Thread {
    NativeBrowserCanvas canvas;

    /**
    	 * Creates a new CanvasEventTask.
    	 *
    	 * @param canvas The canvas that generated the event.
    	 */
    public CanvasEventTask(NativeBrowserCanvas canvas) {
        super();
        this.canvas = canvas;
    }

    /**
    	 * When overridden in child classes, the event contained within the task
    	 * will be propogated to attached listeners.
    	 */
    public abstract void propogate();

    public void run() {
        propogate();
    }
}
