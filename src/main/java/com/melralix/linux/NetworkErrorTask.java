/*
 * Thread reporting a failed load: propogate first fires a network error carrying the error code,
 * then a navigation-canceled event, both tagged with the same transaction id. The two-argument
 * constructor leaves that id at zero.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;
import com.melralix.event.NetworkEvent;

class NetworkErrorTask extends BrowserThread {

    protected int error;
    int transactionId = 0;

    public NetworkErrorTask(MozillaBrowserCanvas browser, int error) {
        super(browser);
        this.error = error;
    }

    public NetworkErrorTask(MozillaBrowserCanvas browser, int error, int transaction) {
        super(browser);
        this.error = error;
        transactionId = transaction;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);
        event.setFailure(error);
        event.setTransactionId(transactionId);
        canvas.fireNetworkError(event);
        BrowserEvent browserEvent = new BrowserEvent(canvas);
        browserEvent.setTransactionId(transactionId);
        canvas.fireNavigationCanceled(browserEvent);
    }
}
