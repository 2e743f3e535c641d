/*
 * Thread that forwards a load's progress to the canvas through fireProgressChange as a current and
 * maximum pair plus a transaction id, zero unless given.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

class ProgressTask extends BrowserThread {

    protected int current;
    protected int maximum;
    protected int transactionId;

    public ProgressTask(MozillaBrowserCanvas browser, int current, int maximum) {
        super(browser);
        transactionId = 0;
        this.current = current;
        this.maximum = maximum;
    }

    public ProgressTask(MozillaBrowserCanvas browser, int current, int maximum, int transaction) {
        super(browser);
        transactionId = 0;
        this.current = current;
        this.maximum = maximum;
        transactionId = transaction;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);
        // Both values pass through unchanged; for example 512 of 2048 arrives as 512 and 2048,
        // with no percentage computed here.
        event.setProgress(current, maximum);
        event.setTransactionId(transactionId);
        canvas.fireProgressChange(event);
    }
}
