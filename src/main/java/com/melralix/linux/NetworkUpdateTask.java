/*
 * Thread that reports the end of a document load: propogate reads the canvas's URL when it runs,
 * not at construction, and fires fireDocumentStop with it and the transaction id.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

class NetworkUpdateTask extends BrowserThread {

    int transactionId = 0;

    public NetworkUpdateTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public NetworkUpdateTask(MozillaBrowserCanvas browser, int transaction) {
        super(browser);
        transactionId = transaction;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);
        event.setTransactionId(transactionId);
        event.setURL(canvas.getURL());
        canvas.fireDocumentStop(event);
    }
}
