/*
 * Maps each key phase (down, press and up) to its KeyListener callback through one inner Functor
 * class per phase. Each is created through a KeyManager instance.
 */
package com.melralix.event.internal;

import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;

import java.util.EventListener;
import java.util.EventObject;

public class KeyManager extends EventListenerManager {
	public class OnKeyDown implements Functor {
		public OnKeyDown() {
		}

		/**
		 * The cast needs the browser's own KeyEvent subclass; a plain java.awt.event.KeyEvent
		 * throws ClassCastException here.
		 */
		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((KeyListener)eventlistener).onKeyDown((KeyEvent)eventobject);
		}
	}

	public class OnKeyPress implements Functor {
		public OnKeyPress() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((KeyListener)eventlistener).onKeyPress((KeyEvent)eventobject);
		}
	}

	public class OnKeyUp implements Functor {
		public OnKeyUp() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((KeyListener)eventlistener).onKeyUp((KeyEvent)eventobject);
		}
	}
}
