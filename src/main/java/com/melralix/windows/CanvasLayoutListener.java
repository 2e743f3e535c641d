/*
 * Keeps the canvas's clip in step with its geometry by calling NativeBrowserCanvas.updateClipOf
 * whenever the component moves or resizes. Show and hide events are ignored.
 */
package com.melralix.windows;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class CanvasLayoutListener implements ComponentListener {

    CanvasLayoutListener(NativeBrowserCanvas canvas) {
        this.canvas = canvas;
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
        NativeBrowserCanvas.updateClipOf(canvas);        
    }

    public void componentResized(ComponentEvent e) {
        NativeBrowserCanvas.updateClipOf(canvas);
    }

    public void componentShown(ComponentEvent e) {
    }
    private final NativeBrowserCanvas canvas;
}
