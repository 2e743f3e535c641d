package com.melralix.osx;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.SwingUtilities;

/**
 * The SafariCanvasFocusListener forwards window focus lost and gained
 * notifications to the native Safari canvas.
 */
class SafariCanvasFocusListener implements WindowFocusListener {

    /**
     * Our parent browser canvas
     */
    private final SafariBrowserCanvas canvas;

    /**
     * Creates a new Safari canvas focus listener.
     *
     * @param canvas The canvas the listener is attached to.
     */
    SafariCanvasFocusListener(SafariBrowserCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Executed when the parent window loses focus.
     *
     * @param e The event that occured.
     */
    public void windowLostFocus(WindowEvent e) {

        // dispatch the event in the Swing event thread
        SwingUtilities.invokeLater(new FocusLostTask(this));

    }

    /**
     * Executed when the parent window gains focus.
     *
     * @param e The event that occured.
     */
    public void windowGainedFocus(WindowEvent e) {

        // dispatch the event in the Swing event thread
        SwingUtilities.invokeLater(new FocusGainedTask(this,e));

    }

    static SafariBrowserCanvas getCanvas(SafariCanvasFocusListener listener) {
        return listener.canvas;
    }
}
