package com.melralix.osx;

import com.melralix.event.WindowEvent;

/**
 * The WindowEventTask class is a task which is used internally by the
 * runtime to fire a WindowEvent carrying a new window size.
 */
class WindowEventTask
    extends CanvasEventTask {

    int width;
    int height;

    /**
   	 * Creates a new WindowEventTask with the given size.
   	 *
   	 * @param canvas The canvas that belongs to this event.
   	 * @param width The width of the window.
   	 * @param height The height of the window.
   	 */
    public WindowEventTask(NativeBrowserCanvas canvas,
                           int width,
                           int height) {
        super(canvas);
        this.width = width;
        this.height = height;
    }

    /**
   	 * The event contained within the task will be propogated to
   	 * attached listeners.
   	 */
    public void propogate() {
        WindowEvent event = new WindowEvent(canvas, width, height, null);
        canvas.fireWindowResize(event);
    }
}
