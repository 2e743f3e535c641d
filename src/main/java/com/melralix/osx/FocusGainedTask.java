/*
 * Runs on the Swing event thread after a window gains focus. If the Safari canvas has a native
 * view, it sends that canvas message 5 twice, then gives keyboard focus back to the window's focus
 * owner, or to the window itself when there is none.
 */
package com.melralix.osx;

import java.awt.Component;
import java.awt.event.WindowEvent;

class FocusGainedTask implements Runnable {
    private final WindowEvent event;
    private final SafariCanvasFocusListener listener;
    FocusGainedTask(SafariCanvasFocusListener listener,WindowEvent event) {
        this.listener = listener;
        this.event = event;
    }

    public void run() {
        if(SafariCanvasFocusListener.getCanvas(listener).getNativeViewId() != 0)
            try {
                SafariCanvasFocusListener.getCanvas(listener).sendMessage(5,this);
                SafariCanvasFocusListener.getCanvas(listener).sendMessage(5,this);

                Component focusOwner = event.getWindow().getFocusOwner();

                if(focusOwner == null) {
                    event.getWindow().requestFocusInWindow();

                    if(NativeMozillaLibrary.skipFallback == 0) return;
                }

                focusOwner.requestFocusInWindow();
            } catch(Exception e) {

            }
    }
}
