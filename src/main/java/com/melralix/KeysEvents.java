package com.melralix;

import com.melralix.event.KeyEvent;

/**
 * The KeysEvent class is used in the events queue to allow
 * you to properly delay keys events until they can be safely executed.<br>
 * <br>This is so keys events can be safely thrown when moz component is not in the
 * protected code thread.
 * 
 */

public class KeysEvents extends bq
{
    /**
     * The type for a DOM key press.
     */
    public static final int DOMKEYPRESS = 7;
    
    /**
     * The type for a DOM key up.
     */
    public static final int DOMKEYUP = 8;
    
    /**
     * The type for a DOM key down.
     */
    public static final int DOMKEYDOWN = 9;
    
    /**
     * The event type
     */
    protected int eventType;

    /**
     * modifiers for this event
     */
    protected int modifiers;

    /**
     * Keycode for this event
     */
    protected int keyCode;

    /**
     * Keychar for this event
     */
    protected char keyChar;

    
    /**
     * Keys event constructor.  All arguments get stored for fire later
     * 
     * @param mc the MozillaBrowserCanvas
     * @param eventType the type of event
     * @param modifiers the type of modifiers
     * @param keyCode the key code
     * @param keyChar the key char
     */
    public KeysEvents(MozillaBrowserCanvas mc, int eventType, int modifiers, int keyCode, char keyChar)
    {
        super(mc);
        this.eventType = eventType;
        this.modifiers = modifiers;
        this.keyCode = keyCode;
        this.keyChar = keyChar;
    }

    
    /**
     * Propogate the keys event.  This method should only be called when the 
     * native component is in the protected code state.
     */
    public void propogate()
    {
        switch (eventType)
        {
            case DOMKEYPRESS:
            {
                a.domKeyPressPropogator(
                        new KeyEvent(a, KeyEvent.KEY_PRESSED, modifiers, keyCode, keyChar));
                break;
            }
                
            case DOMKEYDOWN:
            {
                a.domKeyDownPropogator(
                          new KeyEvent(a, KeyEvent.KEY_PRESSED, modifiers, keyCode, keyChar));
                break;
            }
                
            case DOMKEYUP:
            {
                a.domKeyUpPropogator(
                	new KeyEvent(a, KeyEvent.KEY_RELEASED, modifiers, keyCode, keyChar));
                break;
            }
            
        }
    }

    


}
