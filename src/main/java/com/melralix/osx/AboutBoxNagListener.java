package com.melralix.osx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the registration reminder, then hides the about box.
 */
class AboutBoxNagListener implements ActionListener
{
	AboutBoxNagListener(AboutBox aboutBox)
	{
		this.aboutBox = aboutBox;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Registration.annoyThePoorOldUser();
		aboutBox.setVisible(false);
	}
	
	private final AboutBox aboutBox;

}
