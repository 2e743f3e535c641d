package com.melralix.linux;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class Registration$LimitField extends KeyAdapter
{
  protected int maxLength;
  protected JComponent nextFocus;
  private final  Registration owner;
  
  public Registration$LimitField(Registration r,int max, JComponent next)
  {
    owner = r;
    maxLength = max - 1;
    nextFocus = next;
  }
 
  public void keyTyped(KeyEvent e)
  {
    JTextField field = (JTextField)e.getSource();
    String string = field.getText(); 
    if(string.length() == maxLength)
      nextFocus.requestFocus();
  }
  
  
  
}
