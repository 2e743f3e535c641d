package com.melralix;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

/* ------------------------------------------------------------------- *
 *						  Registration$LimitField	  		 		   *
 *																	   *
 * This is an adapter which moves the keyboard focus on to another     *
 * component once a Swing field has been filled up.                    *
 * ------------------------------------------------------------------- */

public class Registration$LimitField extends KeyAdapter {

	final Registration owner;

	protected int maxLength;
	protected JComponent nextFocus;

	/* ------------------------------------------------------------------- *
	 *							Constructor 							   *
	 * ------------------------------------------------------------------- */

	public Registration$LimitField (Registration owner, int maxLength, JComponent nextFocus) {
		this.owner = owner;
		this.maxLength = maxLength - 1;
		this.nextFocus = nextFocus;
	}
	// END Registration$LimitField constructor ---------------------------- *

	/* ------------------------------------------------------------------- *
	 *				 		    keyTyped method                            *
	 *			  Changes which Swing field gains the keyboard focus       *
	 *			  once the last allowed character is typed.                *
	 * ------------------------------------------------------------------- */

	public void keyTyped (KeyEvent e) {
		JTextField field = (JTextField)e.getSource();
		// Field full after this character?
		if (field.getText().length() == maxLength)
			nextFocus.requestFocus();
	}
	// END keyTyped method ------------------------------------------------ *
} // END Registration$LimitField class
