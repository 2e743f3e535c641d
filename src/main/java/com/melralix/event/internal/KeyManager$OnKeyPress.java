package com.melralix.event.internal;

import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Calls onKeyPress with the event cast to KeyEvent; a non-KeyListener throws ClassCastException.
 */
public class KeyManager$OnKeyPress implements EventListenerManager$Functor {
	private final KeyManager keyManager;

	public KeyManager$OnKeyPress(KeyManager keymanager1) {
		keyManager = keymanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((KeyListener)eventlistener).onKeyPress((KeyEvent)eventobject);
	}
}
