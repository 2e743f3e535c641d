package com.melralix.osx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the entered licence data and hides the registration window.
 */
class SubmitListener implements ActionListener {

    private final Registration registration;

    SubmitListener(Registration registration) {
        this.registration = registration;
    }

    public void actionPerformed(ActionEvent e) {
        registration.sendRegistration();
        registration.setVisible(false);
    }
}
