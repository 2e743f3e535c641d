/*
 * On an action, only hides the Registration.singleton dialog; unlike RegistrationCloseListener it
 * submits nothing.
 */
package com.melralix.linux;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegistrationHideListener implements ActionListener {

	private final Registration registrationObj;

	RegistrationHideListener(Registration obj) {
		super();
		registrationObj=obj;
	}
	
	public void actionPerformed(ActionEvent e) {
		Registration.singleton.setVisible(false);
	}
}
