/*
 * Any action event, whatever its source or command, only hides the Registration passed in;
 * setVisible(false) hides the window without disposing it.
 */
package com.melralix.osx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the registration window.
 */
class CancelListener implements ActionListener {

    private final Registration registration;

    CancelListener(Registration registration) {
        this.registration = registration;
    }

    public void actionPerformed(ActionEvent e) {
        registration.setVisible(false);
    }
}
