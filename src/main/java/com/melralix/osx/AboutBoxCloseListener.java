/*
 * Action listener tied to one about box; each action event it receives hides that box without
 * disposing it.
 */
package com.melralix.osx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the about box.
 */
class AboutBoxCloseListener implements ActionListener
{
	AboutBoxCloseListener(AboutBox aboutBox)
	{
		this.aboutBox = aboutBox;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		aboutBox.setVisible(false);
	}
	
	private final AboutBox aboutBox;

}
