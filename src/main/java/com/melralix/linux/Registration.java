/*
 * Swing frame for entering a user name and a six-part key, built once as a hidden singleton when
 * the class loads and made visible by annoyThePoorOldUser. LimitField listeners move focus forward
 * as fields fill: from the user name to the first key field, along the key fields, and from the
 * last key field to the submit button. Submit is wired to RegistrationCloseListener and cancel to
 * RegistrationHideListener, each given this frame. submitRegistration joins the six key parts and
 * passes them with the user name to the native library.
 */
package com.melralix.linux;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class Registration extends JFrame
{
  /**
   * Number of key fields; it sizes the array and drives both build loops, but submitRegistration
   * reads indexes 0 to 5 directly, so KEYS must stay at least 6.
   */
  protected final int KEYS = 6;
  protected JTextField username = new JTextField(8); 
  protected JTextField[] key = new JTextField[KEYS]; 
  
  protected JButton submit;
  protected JButton cancel;

  /**
   * Assigned in the static initializer, so loading the class builds the whole frame, and every
   * later use shares this one instance.
   */
  protected static Registration singleton = null;
  
  static 
  {
    singleton = new Registration();
  }
  
  protected Registration()
  {
    // The key fields must exist before usernameComponents and buildKeyPanel run, because their
    // listeners keep references to key[0] and key[i+1].
    for(int i=0;i<KEYS;i++) 
      key[i] = new JTextField(4);


    // Buttons are created before the panels because buildKeyPanel gives submit to the last field's
    // listener and buildButtonPanel lays both out.
    submit = new JButton(decode(""));
    cancel = new JButton(decode(""));
    
    JPanel inputPanel = new JPanel(new BorderLayout());
    inputPanel.add(BorderLayout.NORTH, usernameComponents());
    inputPanel.add(BorderLayout.CENTER, buildKeyPanel());
    inputPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), decode("")));
    // Minimum, preferred and maximum sizes are all 200x160, pinning the input area to one size.
    inputPanel.setMinimumSize(new Dimension(200,160));
    inputPanel.setPreferredSize(new Dimension(200, 160));
    inputPanel.setMaximumSize(new Dimension(200, 160)); 
    
    JPanel buttons = new JPanel(new BorderLayout());
    buttons.add(BorderLayout.CENTER, buildButtonPanel());
    
    JPanel main = new JPanel(new BorderLayout());
    main.add(BorderLayout.CENTER, inputPanel);
    
    main.add(BorderLayout.SOUTH, buttons);   
    
    setTitle(decode(""));
    getContentPane().add(main);
    setBackground(Color.lightGray);
    // Fixed 400x240 frame that cannot be resized and stays hidden until annoyThePoorOldUser is
    // called.
    setSize(400, 240);
    setResizable(false);
    setVisible(false);
  }

  /**
   * Stacks a centered label above a centered row holding the username field; LimitField(8, key[0])
   * stores maxLength 7, so a key typed while the field holds 7 characters moves focus to the first
   * key field.
   */
  protected JPanel usernameComponents()
  {
    JPanel inputPanel = new JPanel(new BorderLayout());
    
    JPanel usernameInput = new JPanel(new FlowLayout(FlowLayout.CENTER));
    
    JLabel usernameLabel = new JLabel(decode(""));
    usernameLabel.setFont(new Font(decode(""), Font.PLAIN, 11));
    usernameInput.add(usernameLabel);
    
    JPanel usernameTextField = new JPanel(new FlowLayout(FlowLayout.CENTER));
    usernameTextField.add(username);
    username.addKeyListener(new LimitField(8, key[0]));
    
    inputPanel.add(BorderLayout.NORTH, usernameInput);
    inputPanel.add(BorderLayout.CENTER, usernameTextField);
    return inputPanel;
  }
  
  /**
   * Lays out the six key fields in one centered row; fields 0 to 4 pass focus to the next field
   * and the last passes it to submit.
   */
  private JPanel buildKeyPanel()
  {
    JPanel inputPanel = new JPanel(new BorderLayout());
    JPanel keyLabel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    JLabel userLabel = new JLabel(decode(""));
    userLabel.setFont(new Font(decode(""), Font.PLAIN, 11));
    keyLabel.add(userLabel);
    
    JPanel keyComps = new JPanel(new FlowLayout(FlowLayout.CENTER));
    
    for(int i=0;i<KEYS;i++)
    {
      keyComps.add(key[i]);
      if(i != KEYS-1)
      {
        key[i].addKeyListener(new LimitField(4, key[i+1]));
        // Empty label between neighbouring key fields, used only as a spacer in the FlowLayout.
        keyComps.add(new JLabel(""));
      }
      else 
      {
      	key[i].addKeyListener(new LimitField(4, submit));
      }
    }
    
    inputPanel.add(BorderLayout.NORTH, keyLabel);
    inputPanel.add(BorderLayout.CENTER, keyComps);
    return inputPanel;
  }
  
  /**
   * Centers submit and cancel, each 100x25, along the bottom and attaches their action listeners,
   * both given this frame.
   */
  private JPanel buildButtonPanel()
  {
    JPanel buttons = new JPanel(new BorderLayout());
    
    JPanel southButtons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    
    submit.setFont(new Font(decode(""), Font.PLAIN, 11));
    cancel.setFont(new Font(decode(""), Font.PLAIN, 11));
    
    submit.setPreferredSize(new Dimension(100, 25));
    cancel.setPreferredSize(new Dimension(100, 25));
    
    southButtons.add(submit);
    southButtons.add(cancel);
    
    submit.addActionListener(new RegistrationCloseListener(this));
    cancel.addActionListener(new RegistrationHideListener(this));
    buttons.add(BorderLayout.SOUTH, southButtons);
    return buttons;   
  }   
  
  /**
   * Only shows the prebuilt singleton; repeated calls reuse the same frame, so text typed earlier
   * is still in the fields.
   */
  public static void annoyThePoorOldUser()
  {
    singleton.setVisible(true);
  }
  
  /**
   * Concatenates key[0] to key[5] with no separator, so six fields of four characters each give a
   * 24-character key.
   */
  void submitRegistration()
  {
    NativeMozillaLibrary.setRegistration(username.getText(), 
      key[0].getText()+key[1].getText()+key[2].getText()+key[3].getText()+key[4].getText()+key[5].getText());
  }
  
  private static String decode(String s)
  {
    char[] string = s.toCharArray();
    for(int i = 0; i< string.length;++i)
    {
      char c = string[i];
      // Same five-constant XOR scheme with keys 43, 95, 49, 42 and 114; index 6 gives 6 % 5 = 1
      // and uses 95.
      switch(i % 5)
      {
        case 0:
          c ^= 43;
          break;
        case 1:
          c ^= 95;
          break;
        case 2:
          c ^= 49;
          break;
        case 3:
          c ^= 42;
          break;
        default:
          c ^= 114;
          break;
        
      }
      string[i] = c;
    }
    return new String(string);
  }

  /**
   * Only moves focus and never consumes or rejects a key, so a field can still end up holding more
   * characters than its limit.
   */
  public class LimitField extends KeyAdapter
  {
    protected int maxLength;
    protected JComponent nextFocus;
    
    public LimitField(int max, JComponent next)
    {
      // Stored as max - 1 and compared with the text present when keyTyped runs: max 4 gives 3, so
      // a key typed while three characters are shown moves focus.
      maxLength = max - 1;
      nextFocus = next;
    }
   
    public void keyTyped(KeyEvent e)
    {
      // The cast requires that the listener is only added to JTextFields.
      JTextField field = (JTextField)e.getSource();
      String string = field.getText(); 
      if(string.length() == maxLength)
        nextFocus.requestFocus();
    }
    
    
    
  }


}
