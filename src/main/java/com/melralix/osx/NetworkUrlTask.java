package com.melralix.osx;

import com.melralix.event.NetworkEvent;

/**
 * The task responsible for firing the NetworkEvent "NetworkStop" event
 * in the runtime.
 */
class NetworkUrlTask
    extends CanvasEventTask {

    String url;

    /**
   	 * Creates a NetworkUrlTask.
   	 *
   	 * @param canvas The canvas that generated the event.
   	 */
    public NetworkUrlTask(NativeBrowserCanvas canvas) {

        super(canvas);
        url = null;
    }

    public NetworkUrlTask(NativeBrowserCanvas canvas, String urlString) {

        super(canvas);
        url = urlString;
    }

    /**
   	 * The event contained within the task will be propogated to attached
   	 * listeners.
   	 */
    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);

        if (url != null) {
            event.setURL(url);

            if (NativeMozillaLibrary.skipFallback != 0) {
                event.setURL(canvas.getURL());
            }
        } else {
            event.setURL(canvas.getURL());
        }

        canvas.fireDocumentStop(event);
    }
}
