package com.melralix.windows;

import com.melralix.event.KeyEvent;

/**
 * Fires key events.
 *
 */
class KeyEventPropagator extends BrowserEventTask {
	
	public static final int DOMKEYPRESS = 7;
	public static final int DOMKEYUP = 8;
	public static final int DOMKEYDOWN = 9;
	
	protected int eventType;
	protected int modifiers;
	protected int keyCode;
	protected char keyChar;

	/**
	 * Builds the class
	 *
	 * @param canvas The browser to fire the event on
	 * @param eventType One of Constants found in this class
	 * @param modifiers OR'd InputEvent constants
	 * @param keyCode Code for key typed/pressed
	 * @param keyChar Character for key typed/pressed
	 */
	public KeyEventPropagator(NativeBrowserCanvas canvas, int eventType, int modifiers, int keyCode, char keyChar) {
		super(canvas);
		this.eventType = eventType;
		this.modifiers = modifiers;
		this.keyCode = keyCode;
		this.keyChar = keyChar;
	}

	/**
	 * Fires the event
	 */
	public void propogate() {
		
		switch (eventType) {
			case DOMKEYPRESS:
				canvas.domKeyPressPropogator(new KeyEvent(canvas, java.awt.event.KeyEvent.KEY_TYPED, modifiers, 0, keyChar));
			break;
			
			case DOMKEYUP:
				canvas.domKeyUpPropogator(new KeyEvent(canvas, java.awt.event.KeyEvent.KEY_RELEASED, modifiers, keyCode, keyChar));
			break;
			
			case DOMKEYDOWN:
				canvas.domKeyDownPropogator(new KeyEvent(canvas, java.awt.event.KeyEvent.KEY_PRESSED, modifiers, keyCode, keyChar));
			break;
		}
	}
}
