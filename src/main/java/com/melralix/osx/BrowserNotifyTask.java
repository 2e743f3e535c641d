package com.melralix.osx;

import com.melralix.event.BrowserEvent;

/**
 * The task responsible for firing the Navigation Canceled event in
 * the runtime.
 */
class BrowserNotifyTask
    extends CanvasEventTask {

    /**
   	 * Creates a new BrowserNotifyTask.
   	 *
   	 * @param canvas The canvas that generated the event.
   	 */
    public BrowserNotifyTask(NativeBrowserCanvas canvas) {

        super(canvas);
    }

    /**
   	 * The event contained within the task will be propogated to
   	 * attached listeners.
   	 */
    public void propogate() {
        BrowserEvent event = new BrowserEvent(canvas);

        canvas.fireNavigationCanceled(event);
    }
}
