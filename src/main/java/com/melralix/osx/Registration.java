/*
 * Builds a hidden, fixed-size Swing window that asks for a user name and a key split across six
 * four-column fields, then hands the joined entry to NativeMozillaLibrary.setRegistration. One
 * instance is created when the class loads, and annoyThePoorOldUser only makes it visible.
 * LimitField listeners chain the fields so focus moves from the name field through each key field
 * and finally to the submit button. Every visible label, title and font name passes through
 * decrypt first.
 */
package com.melralix.osx;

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

public class Registration extends JFrame {

    protected final int KEYS = 6;

    protected JTextField username;
    protected JTextField[] key;
    protected JButton submit;
    protected JButton cancel;

    /**
     * Built in the static block below, so the frame exists as soon as the class is loaded and
     * every call to annoyThePoorOldUser shows that same window.
     */
    static protected Registration singleton = null;

    static {
    	singleton = new Registration();
    }

    protected Registration() {
    
    	username = new JTextField(8);
	
	key = new JTextField[KEYS];
	for(int i = 0; i < KEYS; i++)
	    key[i] = new JTextField(4);
	
	// The buttons are created before the panels because createKeyPanel hands submit to the last
	// key field's listener and createButtonPanel adds listeners to both.
	submit = new JButton(decrypt(""));
	cancel = new JButton(decrypt(""));
	
        JPanel p = new JPanel(new BorderLayout());
        p.add(BorderLayout.NORTH, usernameComponents());
        p.add(BorderLayout.CENTER, createKeyPanel());
        
        p.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), decrypt("")));
        // Minimum, preferred and maximum are all set to the same 200 by 160 to ask layouts for one
        // fixed size.
        p.setMinimumSize(new Dimension(200, 160));
        p.setPreferredSize(new Dimension(200, 160));
        p.setMaximumSize(new Dimension(200, 160));
	
	JPanel bp = new JPanel(new BorderLayout());
	bp.add(BorderLayout.CENTER, createButtonPanel());
	
        JPanel cp = new JPanel(new BorderLayout());
        cp.add(BorderLayout.CENTER, p);
        cp.add(BorderLayout.SOUTH, bp);
        
        setTitle(decrypt(""));
        getContentPane().add(cp);
        setBackground(Color.lightGray);
        setSize(400, 240);
        setResizable(false);
        // The window stays hidden until annoyThePoorOldUser is called.
        setVisible(false);
    }
	
    protected JPanel usernameComponents() {
	JPanel uc = new JPanel(new BorderLayout());

        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	
	JLabel l = new JLabel(decrypt(""));
	l.setFont(new Font(decrypt(""), Font.PLAIN, 11));
        p1.add(l);
        
        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	
	p2.add(username);
        // Typing the eighth character of the name moves focus to the first key field.
        username.addKeyListener(new LimitField(8, key[0]));
	
	uc.add(BorderLayout.NORTH, p1);
	uc.add(BorderLayout.CENTER, p2);
        
        return uc;
    }

    private JPanel createKeyPanel() {
        JPanel p = new JPanel(new BorderLayout());

        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	JLabel l = new JLabel(decrypt(""));
	l.setFont(new Font(decrypt(""), Font.PLAIN, 11));
        p1.add(l);
        
        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	for(int i = 0; i < KEYS; i++) {
	    p2.add(key[i]);
	    // Every field but the last passes focus to the next one, and an empty label is placed
	    // between neighbours in the flow.
	    if(i != KEYS - 1) {
	        key[i].addKeyListener(new LimitField(4, key[i+1]));
		p2.add(new JLabel(""));
	    } else {
	        // LimitField accepts any JComponent, so the last key field can hand focus to the submit button
	        key[i].addKeyListener(new LimitField(4, submit));
	    }
	}

	p.add(BorderLayout.NORTH, p1);
	p.add(BorderLayout.CENTER, p2);
        
        return p;
    }

    private JPanel createButtonPanel() {
        JPanel p = new JPanel(new BorderLayout());

        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	
	submit.setFont(new Font(decrypt(""), Font.PLAIN, 11));
	cancel.setFont(new Font(decrypt(""), Font.PLAIN, 11));
	
	submit.setPreferredSize(new Dimension(100, 25));
	cancel.setPreferredSize(new Dimension(100, 25));
	
	p2.add(submit);
	p2.add(cancel);
	
	submit.addActionListener(new SubmitListener(this));
	cancel.addActionListener(new CancelListener(this));
        
	p.add(BorderLayout.CENTER, p2);
        
        return p;
    }
    
    public static void annoyThePoorOldUser() {
        singleton.setVisible(true);
    }

    void sendRegistration() {
        // The key is the six field texts joined in order with no separator, so six fields of 4
        // characters give a 24-character string.
        NativeMozillaLibrary.setRegistration(username.getText(), key[0].getText() + key[1].getText() + key[2].getText() + key[3].getText() + key[4].getText() + key[5].getText());
    }
    
    // Decodes a string obfuscated with a repeating five-value XOR mask
    private static String decrypt(String in) {
	char[] string = in.toCharArray();
	int l = string.length;
	int mask;
	for(int i = 0; i < l; i++) {
	    // The mask depends on the position modulo 5, so index 7 uses case 2, 124, and the cycle
	    // restarts every five characters. Applying the same XOR twice returns the input.
	    switch(i % 5) {
	        case(0):
		    mask = 10;
		    break;
		case(1):
		    mask = 94;
		    break;
		case(2):
		    mask = 124;
		    break;
		case(3):
		    mask = 75;
		    break;
		default:
		    mask = 120;
		    break;
	    }
	    string[i] ^= mask;
	}
	return new String(string);
    }

    // Moves focus to the next component once a field reaches its length
    public class LimitField extends KeyAdapter {
	protected int maxLength;
	protected JComponent nextFocus;
	
	public LimitField(int i, JComponent j) {
	    super();
	    // keyTyped reads the text before the typed character is inserted. With a limit of 4, focus
	    // is therefore requested when three characters are present and the fourth is being typed.
	    maxLength = i - 1;
	    nextFocus = j;
	}
	
	public void keyTyped(KeyEvent ke) {
	    // Only an exact match triggers the move, so a field that already holds more text, for
	    // example after a paste, keeps focus.
	    if(((JTextField)ke.getSource()).getText().length() == maxLength)
		nextFocus.requestFocus();
	}
    }
}
