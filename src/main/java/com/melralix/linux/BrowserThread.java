/*
 * Event-delivery threads: run only calls the subclass's propogate, which works on the canvas given
 * at construction.
 */
package com.melralix.linux;

abstract class BrowserThread extends Thread {

    MozillaBrowserCanvas canvas;

    public BrowserThread(MozillaBrowserCanvas browser) {
        canvas = browser;
    }

    public abstract void propogate();

    public void run() {
        propogate();
    }
}
