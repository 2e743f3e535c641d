/*
 * Thread that announces a navigation before it happens: each constructor builds the BrowserEvent
 * up front, and propogate only passes it to fireBeforeNavigate. Across the five constructors the
 * event gains, in steps, a transaction id, POST data with target frame and headers, and a
 * top-frame flag; anything not given keeps BrowserEvent's default.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;

class UrlLoadTask extends BrowserThread {

    String url;
    BrowserEvent event;

    public UrlLoadTask(MozillaBrowserCanvas browser, String url) {
        super(browser);
        this.url = url;
        // The event is filled in here, so later changes to the url field do not reach it.
        event = new BrowserEvent(browser);
        event.setURL(url);
    }

    public UrlLoadTask(MozillaBrowserCanvas browser, String url, int transaction) {
        super(browser);
        this.url = url;
        event = new BrowserEvent(browser);
        event.setURL(url);
        event.setTransactionId(transaction);
    }

    public UrlLoadTask(MozillaBrowserCanvas browser, String url, String data, String frame, String headers) {
        super(browser);
        this.url = url;
        event = new BrowserEvent(browser);
        event.setURL(url);
        event.setPOSTData(data);
        event.setHeaders(headers);
        event.setTargetFrame(frame);
    }

    public UrlLoadTask(MozillaBrowserCanvas browser, String url, String data, String frame, String headers, int transaction) {
        super(browser);
        this.url = url;
        event = new BrowserEvent(browser);
        event.setURL(url);
        event.setPOSTData(data);
        event.setHeaders(headers);
        event.setTargetFrame(frame);
        event.setTransactionId(transaction);
    }

    /**
     * The fullest form, and the only one that sets the top-frame flag.
     */
    public UrlLoadTask(MozillaBrowserCanvas browser, String url, String data, String frame, String headers, int transaction, boolean isTopFrame) {
        super(browser);
        this.url = url;
        event = new BrowserEvent(browser);
        event.setURL(url);
        event.setPOSTData(data);
        event.setHeaders(headers);
        event.setTargetFrame(frame);
        event.setTransactionId(transaction);
        event.setTopFrame(isTopFrame);
    }

    public void propogate() {
        canvas.fireBeforeNavigate(event);
    }
}
