/*
 * On an action, calls Registration.annoyThePoorOldUser and then hides the AboutBox it was given,
 * in that order.
 */
package com.melralix.linux;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutOkListener implements ActionListener {

	private final AboutBox dialog;

	AboutOkListener(AboutBox obj) {
		super();
		dialog=obj;
	}

	public void actionPerformed(ActionEvent ae) {
		Registration.annoyThePoorOldUser();
		dialog.setVisible(false);
	}
}
