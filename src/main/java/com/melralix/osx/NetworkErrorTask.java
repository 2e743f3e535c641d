/*
 * Reports a network failure code to the canvas's network-error listeners, then fires a
 * navigation-canceled BrowserEvent for the same canvas.
 */
package com.melralix.osx;

import com.melralix.event.BrowserEvent;
import com.melralix.event.NetworkEvent;

class NetworkErrorTask
    extends CanvasEventTask {

    protected int error;

    public NetworkErrorTask(NativeBrowserCanvas canvas, int error) {

        super(canvas);
        this.error = error;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);
        event.setFailure(error);

        canvas.fireNetworkError(event);

        // After an error, also fire a navigation canceled event
        BrowserEvent cancelEvent = new BrowserEvent(canvas);

        // Fired after the error event, so listeners see the failure before the cancel.
        canvas.fireNavigationCanceled(cancelEvent);
    }
}
