/*
 * Turns a stored DOM key event code into a KeyEvent fired on the canvas. Code 7 becomes a typed
 * event, 9 a pressed event and 8 a released event, each carrying the stored modifiers. Any other
 * code fires nothing.
 */
package com.melralix.osx;

import com.melralix.event.KeyEvent;

public class KeysEvents extends CanvasEventTask {
    public static final int DOMKEYPRESS = 7;
    public static final int DOMKEYUP = 8;
    public static final int DOMKEYDOWN = 9;
    /**
     * Holds one of DOMKEYPRESS, DOMKEYUP or DOMKEYDOWN; propogate returns without firing for any
     * other value.
     */
    protected int eventType;
    protected int modifiers;
    protected int keyCode;
    protected char keyChar;

    public KeysEvents(NativeBrowserCanvas canvas, int eventType, int modifiers, int keyCode, char keyChar) {
        super(canvas);
        this.eventType = eventType;
        this.modifiers = modifiers;
        this.keyCode = keyCode;
        this.keyChar = keyChar;
    }

    public void propogate() {
        int skipFallback = NativeMozillaLibrary.skipFallback;
        // cases fall through only while skipFallback is set
        switch(this.eventType) {
            case DOMKEYPRESS:
                // Key code 0 is passed because a typed event identifies the key by its character
                // alone.
                this.canvas.fireKeyPress(new KeyEvent(this.canvas, KeyEvent.KEY_TYPED, this.modifiers, 0, this.keyChar));
                if(skipFallback == 0) {
                    return;
                }
            case DOMKEYDOWN:
                this.canvas.fireKeyDown(new KeyEvent(this.canvas, KeyEvent.KEY_PRESSED, this.modifiers, this.keyCode, this.keyChar));
                if(skipFallback == 0) {
                    return;
                }
            case DOMKEYUP:
                this.canvas.fireKeyUp(new KeyEvent(this.canvas, KeyEvent.KEY_RELEASED, this.modifiers, this.keyCode, this.keyChar));
                break;
            default:
                return;
        }
    }
}
