package com.melralix.event.internal;

import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Calls onKeyUp with the event cast to KeyEvent; a non-KeyListener throws ClassCastException.
 */
public class KeyManager$OnKeyUp implements EventListenerManager$Functor {
	private final KeyManager keyManager;

	public KeyManager$OnKeyUp(KeyManager keymanager1) {
		keyManager = keymanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((KeyListener)eventlistener).onKeyUp((KeyEvent)eventobject);
	}
}
