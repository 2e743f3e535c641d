package com.melralix.osx;

/**
 * Shows the frame of a Mozilla popup.
 */
class ShowPopupTask implements Runnable {

    private final MozillaPopupOSX popup;

    ShowPopupTask(MozillaPopupOSX popup) {
        this.popup = popup;
    }

    public void run() {
        popup.frame.setVisible(true);
    }
}
