/*
 * On an action, hides the shared Registration.singleton dialog and then calls submitRegistration
 * on the Registration it was built with.
 */
package com.melralix.linux;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistrationCloseListener implements ActionListener {

	private final Registration registrationObj;

	RegistrationCloseListener(Registration obj) {
		super();
		registrationObj=obj;
	}

	public void actionPerformed(ActionEvent ae) {
		Registration.singleton.setVisible(false);
		registrationObj.submitRegistration();
	}
	
}
