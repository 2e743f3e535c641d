package com.melralix.osx;

import java.awt.BorderLayout;

/**
 * Lays out, sizes and shows the frame of a Mozilla popup whose view the
 * native side created.
 */
class InitPopupSizeTask implements Runnable {

    private final MozillaPopupOSX popup;
    private final int width;
    private final int height;

    InitPopupSizeTask(MozillaPopupOSX popup, int width, int height) {
        this.popup = popup;
        this.width = width;
        this.height = height;
    }

    public void run() {
        popup.frame.setSize(width, height + 10);
        popup.frame.setLayout(new BorderLayout());
        popup.frame.add(BorderLayout.CENTER, popup.browser);
        popup.frame.addWindowListener(new PopupWindowCloser(popup));
        popup.frame.setVisible(true);
    }
}
