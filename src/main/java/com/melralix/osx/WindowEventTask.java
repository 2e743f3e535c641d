package com.melralix.osx;

import com.melralix.event.WindowEvent;

/**
 * The WindowEventTask class is a task which is used internally by the
 * runtime to fire a WindowEvent carrying a new window size.
 */
class WindowEventTask
    extends CanvasEventTask {

    int posX;
    int posY;
    NativeBrowserCanvas canvas2;

    /**
   	 * Creates a new WindowEventTask with the given size.
   	 *
   	 * @param canvas The canvas that belongs to this event.
   	 * @param posX The width of the window.
   	 * @param posY The height of the window.
   	 */
    public WindowEventTask(NativeBrowserCanvas canvas,
                           int posX,
                           int posY) {
        super(canvas);
        this.posX = posX;
        this.posY = posY;
        this.canvas2 = canvas;
    }

    /**
   	 * The event contained within the task will be propogated to
   	 * attached listeners.
   	 */
    public void propogate() {
        WindowEvent event = new WindowEvent(canvas2, posX, posY, null);
        canvas.fireWindowResize(event);
    }
}
