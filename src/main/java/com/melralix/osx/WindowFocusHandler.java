/*
 * Listens to a window's focus changes and defers the work of each one to the AWT event thread with
 * invokeLater. There it sends message 5 twice to the Mozilla canvas, but only when its native view
 * exists. On gaining focus it then asks for focus inside the window again, for the current focus
 * owner or else the window itself.
 */
package com.melralix.osx;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.SwingUtilities;

/**
 * Forwards the focus changes of the enclosing window to the native Mozilla
 * view, as SafariCanvasFocusListener does for Safari.
 */
class WindowFocusHandler implements WindowFocusListener {

    private final MozillaBrowserCanvasOSX canvas;

    WindowFocusHandler(MozillaBrowserCanvasOSX canvas) {
        this.canvas = canvas;
    }

    public void windowLostFocus(WindowEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (canvas.getNativeViewId() != 0) {
                    canvas.sendMessage(5, canvas);
                    canvas.sendMessage(5, canvas);
                }
            }
        });
    }

    /**
     * The event is final so the Runnable, which runs later, can read its window.
     */
    public void windowGainedFocus(final WindowEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (canvas.getNativeViewId() != 0) {
                    canvas.sendMessage(5, canvas);
                    canvas.sendMessage(5, canvas);
                    Component focusOwner = e.getWindow().getFocusOwner();
                    // getFocusOwner() gives null when the window is not focused by the time this
                    // runs, so the request falls back to the window.
                    if (focusOwner == null) {
                        e.getWindow().requestFocusInWindow();
                    } else {
                        focusOwner.requestFocusInWindow();
                    }
                }
            }
        });
    }
}
