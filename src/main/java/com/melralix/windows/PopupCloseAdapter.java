/*
 * Disposes the popup frame when its window is closing; JFrame's default close operation would only
 * hide it.
 */
package com.melralix.windows;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PopupCloseAdapter extends WindowAdapter {

    private final PopupFrame frame;

    PopupCloseAdapter(PopupFrame frame) {
        this.frame = frame;
    }

    public void windowClosing(WindowEvent e) {
        frame.dispose();
    }
}
