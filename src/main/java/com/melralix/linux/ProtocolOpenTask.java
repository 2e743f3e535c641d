/*
 * Carries one protocol event, built with or without post data when the task is made, and hands it
 * to the canvas's dispatchProtocolEvent when propogate() runs.
 */
package com.melralix.linux;

import com.melralix.event.ProtocolEvent;

class ProtocolOpenTask extends BrowserThread {

    ProtocolEvent event;

    public ProtocolOpenTask(MozillaBrowserCanvas browser, String url, int method, int loadFlags, int errorCode) {
        super(browser);
        // The event takes the canvas as its source, and its constructor receives method before
        // url, not in this constructor's order.
        event = new ProtocolEvent(browser, method, url, loadFlags, errorCode);
    }

    public ProtocolOpenTask(MozillaBrowserCanvas browser, String url, int method, int loadFlags, int errorCode, String postData) {
        super(browser);
        event = new ProtocolEvent(browser, method, url, loadFlags, errorCode, postData);
    }

    public void propogate() {
        canvas.dispatchProtocolEvent(event);
    }
}
