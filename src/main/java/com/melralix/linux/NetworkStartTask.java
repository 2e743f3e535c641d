/*
 * Thread that signals the start of a document load by calling fireDocumentLoad with a NetworkEvent
 * tagged with the transaction id, which is zero unless one is given.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

class NetworkStartTask extends BrowserThread {

    int transactionId = 0;

    public NetworkStartTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public NetworkStartTask(MozillaBrowserCanvas browser, int transaction) {
        super(browser);
        transactionId = transaction;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);
        event.setTransactionId(transactionId);
        canvas.fireDocumentLoad(event);
    }
}
