package com.melralix.osx;

import com.melralix.event.NetworkEvent;

/**
 * The task responsible for firing the NetworkEvent "NetworkStatus" event
 * in the runtime.
 */
class NetworkStatusTask
    extends CanvasEventTask {

    protected int status;

    /**
   	 * Creates a NetworkStatusTask.
   	 *
   	 * @param canvas The canvas that generated the event.
   	 * @param status The network status code.
   	 */
    public NetworkStatusTask(NativeBrowserCanvas canvas, int status) {

        super(canvas);
        this.status = status;
    }

    /**
   	 * The event contained within the task will be propogated to attached
   	 * listeners.
   	 */
    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);
        event.setStatus(status);
        canvas.fireNetworkStatus(event);
    }
}
