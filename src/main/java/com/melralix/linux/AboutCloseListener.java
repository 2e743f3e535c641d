/*
 * Hides the AboutBox it was built with whenever its action fires, for example from a close button.
 */
package com.melralix.linux;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutCloseListener implements ActionListener {

	private final AboutBox dialog;

	AboutCloseListener(AboutBox obj) {
		super();
		dialog=obj;
	}
	
	public void actionPerformed(ActionEvent ae) {
		dialog.setVisible(false);
	}
}
