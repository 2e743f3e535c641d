/*
 * Turns a native DOM key notification into a KeyEvent and hands it to the canvas propagator that
 * matches its type.
 */
package com.melralix.linux;

import com.melralix.event.KeyEvent;

public class KeysEvents extends BrowserThread
{
    public static final int DOMKEYPRESS = 7;
    public static final int DOMKEYUP = 8;
    public static final int DOMKEYDOWN = 9;
    protected int eventType;
    protected int modifiers;
    protected int keyCode;
    protected char keyChar;

    public KeysEvents(MozillaBrowserCanvas mozillabrowsercanvas, int eventType, int modifiers, int keyCode, char keyChar)
    {
        super(mozillabrowsercanvas);
        // Native code 13 is mapped to KeyEvent.VK_ENTER before being stored; other codes pass
        // through unchanged.
        if(keyCode == 13)
            keyCode = KeyEvent.VK_ENTER;
        this.eventType = eventType;
        this.modifiers = modifiers;
        this.keyCode = keyCode;
        this.keyChar = keyChar;
    }

    public void propogate()
    {
        int scratch = MozillaBrowserCanvas.scratchFlag;
        keyDown:
        {
            switch(eventType)
            {
            case DOMKEYPRESS:
                // Key presses become KEY_TYPED events with key code 0, carrying only the
                // character.
                canvas.domKeyPressPropogator(new KeyEvent(canvas, KeyEvent.KEY_TYPED, modifiers, 0, keyChar));
                if(scratch != 0)
                    break;
                return;

            case DOMKEYUP:
                // Leaving the labelled block skips the key-down dispatch and goes straight to the
                // key-release call.
                break keyDown;

            case DOMKEYDOWN:
                // Leaves only the switch, so control reaches the key-down dispatch.
                break;

            default:
                // Unknown event types are ignored.
                return;
            }
            canvas.domKeyDownPropogator(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, modifiers, keyCode, keyChar));
            if(scratch == 0)
                return;
        }
        canvas.domKeyUpPropogator(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, modifiers, keyCode, keyChar));
    }


}
