package com.melralix.osx;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The about dialog. AboutBoxCreatorThread creates it; AboutBoxShowThread
 * waits for that, puts the text for the registration state in errorMessage
 * and shows it. OK leads on to the registration window, cancel only hides it.
 */
class AboutBox extends JDialog
{
  static AboutBox singleton = null;
  static volatile boolean created = false;
  static boolean registered = false;
  static JLabel errorMessage;

  AboutBox()
  {
    errorMessage = new JLabel();
    JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton close = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    ok.addActionListener(new AboutBoxNagListener(this));
    close.addActionListener(new AboutBoxCloseListener(this));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttons.add(ok);
    buttons.add(close);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(errorMessage, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }
}
