/*
 * On each resize, queues a CanvasShowTask on the Swing event queue instead of acting inline. Move,
 * show and hide events do nothing.
 */
package com.melralix.windows;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.SwingUtilities;

class CanvasResizeListener implements ComponentListener {

    CanvasResizeListener(NativeBrowserCanvas browsercanvas) {
        this.canvas = browsercanvas;
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
        SwingUtilities.invokeLater(
                new CanvasShowTask(this));
    }

    public void componentShown(ComponentEvent e) {
    }

    /**
     * Static accessor for the show and snapshot tasks, which hold this listener but not the
     * canvas.
     */
    static NativeBrowserCanvas getCanvas(CanvasResizeListener listener) {
        return listener.canvas;
    }

    private final NativeBrowserCanvas canvas;
}
