/*
 * Thread that forwards a numeric network status and a transaction id to the canvas's listeners
 * through fireNetworkStatus in one NetworkEvent; the two-argument constructor leaves the id at
 * zero.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

class NetworkStatusTask extends BrowserThread {

    protected int status;
    int transactionId;

    public NetworkStatusTask(MozillaBrowserCanvas browser, int status) {
        super(browser);
        transactionId = 0;
        this.status = status;
    }

    public NetworkStatusTask(MozillaBrowserCanvas browser, int status, int transaction) {
        super(browser);
        transactionId = 0;
        this.status = status;
        transactionId = transaction;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);
        event.setStatus(status);
        event.setTransactionId(transactionId);
        canvas.fireNetworkStatus(event);
    }
}
