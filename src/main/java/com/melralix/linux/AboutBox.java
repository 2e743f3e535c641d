package com.melralix.linux;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.UIManager;

/**
 * The about dialog: OK leads on to the registration dialog, cancel only hides it.
 */
class AboutBox extends JDialog
{
  AboutBox()
  {
    JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
    JButton close = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    ok.addActionListener(new AboutOkListener(this));
    close.addActionListener(new AboutCloseListener(this));
    getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER));
    getContentPane().add(ok);
    getContentPane().add(close);
    pack();
  }
}
