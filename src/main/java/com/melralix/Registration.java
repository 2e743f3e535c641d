package com.melralix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/* ------------------------------------------------------------------- *
 * 							Registration                               *
 *																	   *
 * This class implements a Swing "dialog" in which the user enters a   *
 * username and serial number. These are handed to the native         *
 * library when the dialog is submitted.                               *
 * ------------------------------------------------------------------- */

public class Registration extends JFrame {

	protected static Registration singleton = null;

	protected final int KEYS = 6;
	protected JTextField username = new JTextField(8);
	protected JTextField key[] = new JTextField[KEYS];
	protected JButton submit, cancel;

	/* ------------------------------------------------------------------- *
	 *							Constructor 							   *
	 * ------------------------------------------------------------------- */

	protected Registration () {
		super();

		for (int i = 0; i < KEYS; ++i)
			key[i] = new JTextField(4);

		// The buttons.
		submit = new JButton(decode(""));
		cancel = new JButton(decode(""));

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(decode(""), usernameComponents());
		panel.add(decode(""), keysComponents());
		panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), decode("")));
		panel.setMinimumSize(new Dimension(200, 160));
		panel.setPreferredSize(new Dimension(200, 160));
		panel.setMaximumSize(new Dimension(200, 160));

		JPanel south = new JPanel(new BorderLayout());
		south.add(decode(""), buttonComponents());

		JPanel container = new JPanel(new BorderLayout());
		container.add(decode(""), panel);
		container.add(decode(""), south);

		setTitle(decode(""));
		getContentPane().add(container);
		setBackground(Color.lightGray);
		setSize(400, 240);
		setResizable(false);
		setVisible(false);
	}
	// END Registration constructor --------------------------------------- *

	/* ------------------------------------------------------------------- *
	 *				Build the username panel and compile with it.  		   *
	 * ------------------------------------------------------------------- */

	protected JPanel usernameComponents () {
		JPanel panel = new JPanel(new BorderLayout());

		// Label
		JPanel labelHolder = new JPanel(new FlowLayout(FlowLayout.CENTER));
			JComponent label = new JLabel(decode(""));
			label.setFont(new Font(decode(""), Font.PLAIN, 11));
		labelHolder.add(label);

		// Field
		JPanel fieldHolder = new JPanel(new FlowLayout(FlowLayout.CENTER));
			fieldHolder.add(username);
		username.addKeyListener(new Registration$LimitField(this,8,key[0]));

		// Link
		panel.add(decode(""), labelHolder);
		panel.add(decode(""), fieldHolder);

		return panel;
	}
	// END usernameComponents method -------------------------------------- *

	/* ------------------------------------------------------------------- *
	 *				Build the license key panel and compile with it.  	   *
	 * ------------------------------------------------------------------- */

	private JPanel keysComponents () {
		JPanel panel = new JPanel(new BorderLayout());

		// Label
		JPanel labelHolder = new JPanel(new FlowLayout(FlowLayout.CENTER));
			JComponent label = new JLabel(decode(""));
			label.setFont(new Font(decode(""), Font.PLAIN, 11));
		labelHolder.add(label);

		// Fields
		JPanel keysHolder = new JPanel(new FlowLayout(FlowLayout.CENTER));
		for (int i = 0; i < KEYS; ++i) {
			keysHolder.add(key[i]);
			if (i != KEYS -1) {
				key[i].addKeyListener(new Registration$LimitField(this,4,key[i+1]));
				keysHolder.add(new JLabel(""));
			} else
				key[i].addKeyListener(new Registration$LimitField(this,4,submit));
		}

		// Link
		panel.add(decode(""), labelHolder);
		panel.add(decode(""), keysHolder);

		return panel;
	}
	// END keysComponents method ------------------------------------------ *

	/* ------------------------------------------------------------------- *
	 *						Build the button panel and compile with it.    *
	 * ------------------------------------------------------------------- */

	private JPanel buttonComponents () {
		JPanel panel = new JPanel(new BorderLayout());

		JPanel buttonHolder = new JPanel(new FlowLayout(FlowLayout.CENTER));

		submit.setFont(new Font(decode(""), Font.PLAIN, 11));
		cancel.setFont(new Font(decode(""), Font.PLAIN, 11));

		submit.setPreferredSize(new Dimension(100, 25));
		cancel.setPreferredSize(new Dimension(100, 25));

		buttonHolder.add(submit);
		buttonHolder.add(cancel);

		// Set them to respond to the mouse-clicks.
		submit.addActionListener(new bn(this));
		cancel.addActionListener(new bo(this));

		// Link
		panel.add(decode(""), buttonHolder);

		return panel;
	}
	// END buttonComponents method ---------------------------------------- *

	/* ------------------------------------------------------------------- *
	 *		  	Static method to show the popup held on to by the          *
	 *		  	"singleton".                                               *
	 * ------------------------------------------------------------------- */

	public static void annoyThePoorOldUser () {
		// Bring the dialog to the front.
		singleton.setVisible(true);
	}

	/* ------------------------------------------------------------------- *
	 *		  	Hands the entered username and serial code to the native   *
	 *		  	library.                                                   *
	 * ------------------------------------------------------------------- */

	void submitRegistration () {
		// Set the username and license key to use.
		NativeMozillaLibrary.setRegistration(username.getText(),key[0].getText() + key[1].getText() + key[2].getText() + key[3].getText() + key[4].getText() + key[5].getText());
	}
	// END submitRegistration method -------------------------------------- *

	/* ------------------------------------------------------------------- *
	 *				              Initialize the Singleton                 *
	 * ------------------------------------------------------------------- */

	static {
		singleton = new Registration();
	}
	// END static block --------------------------------------------------- *
	/** Decodes string */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int length = chars.length, i = 0; i < length; i++) {
			int index = i; char ch = chars[index];
			switch (i % 5) {
			case 0: chars[index] = (char)(ch ^ 38); break;
			case 1: chars[index] = (char)(ch ^ 93); break;
			case 2: chars[index] = (char)(ch ^ 76); break;
			case 3: chars[index] = (char)(ch ^ 89); break;
			default: chars[index] = (char)(ch ^ 19); break;
			}
		}
		return new String(chars);
	}

} // end of Registration class
