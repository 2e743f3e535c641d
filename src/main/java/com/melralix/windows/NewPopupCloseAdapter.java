package com.melralix.windows;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NewPopupCloseAdapter extends WindowAdapter {

    private final PopupFrame frame;

    NewPopupCloseAdapter(PopupFrame frame) {
        this.frame = frame;
    }

    public void windowClosing(WindowEvent e) {
        frame.dispose();
    }
}
