/*
 * Runs on the Swing event thread after the window loses focus, and sends message 5 twice to the
 * Safari canvas when it has a native view.
 */
package com.melralix.osx;

class FocusLostTask implements Runnable {
    private final SafariCanvasFocusListener listener;
    FocusLostTask(SafariCanvasFocusListener listener) {
        this.listener = listener;
    }

    public void run() {
        // A native view id of 0 means nothing is sent; exceptions from sendMessage are ignored.
        if(SafariCanvasFocusListener.getCanvas(listener).getNativeViewId() != 0)
            try {
                SafariCanvasFocusListener.getCanvas(listener).sendMessage(5,this);
                SafariCanvasFocusListener.getCanvas(listener).sendMessage(5,this);
            } catch(Exception e) { }
    }
}
