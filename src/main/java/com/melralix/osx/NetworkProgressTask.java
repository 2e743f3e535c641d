package com.melralix.osx;

import com.melralix.event.NetworkEvent;

/**
 * The task responsible for firing the NetworkEvent "NetworkProgress" type
 * in the runtime.
 */
class NetworkProgressTask
    extends CanvasEventTask {

    protected int current;
    protected int maximum;

    /**
   	 * Creates a NetworkProgressTask.
   	 *
   	 * @param canvas The canvas that generated the event.
   	 * @param current The current progress value.
   	 * @param maximum The maximum progress value.
   	 */
    public NetworkProgressTask(NativeBrowserCanvas canvas,
                               int current,
                               int maximum) {

        super(canvas);
        this.current = current;
        this.maximum = maximum;
    }

    /**
   	 * The event contained within the task will be propogated to attached
   	 * listeners.
   	 */
    public void propogate() {

        NetworkEvent event = new NetworkEvent(canvas);
        event.setProgress(current, maximum);

        canvas.fireProgressChange(event);
    }
}
