package com.melralix.osx;

import com.melralix.event.NetworkEvent;

/**
 * The task responsible for firing the NetworkEvent "DocumentLoad" event
 * in the runtime.
 */
class NetworkNotifyTask
    extends CanvasEventTask {

    /**
   	 * Creates a NetworkNotifyTask.
   	 *
   	 * @param canvas The canvas that generated the event.
   	 */
    public NetworkNotifyTask(NativeBrowserCanvas canvas) {

        super(canvas);
    }

    /**
   	 * The event contained within the task will be propogated to attached
   	 * listeners.
   	 */
    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);

        canvas.fireDocumentLoad(event);
    }
}
