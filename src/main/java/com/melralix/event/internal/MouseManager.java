/*
 * Dispatches browser mouse events to MouseListener through four inner Functor classes, one per
 * callback: click, double click, button down and button up.
 */
package com.melralix.event.internal;

import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;

import java.util.EventListener;
import java.util.EventObject;

public class MouseManager extends EventListenerManager {
	public class OnClick implements Functor {
		public OnClick() {
		}

		/**
		 * The event must be the browser's own MouseEvent subclass, which carries the target
		 * element; a plain java.awt.event.MouseEvent fails this cast with ClassCastException.
		 */
		public void propogate(EventListener eventlistener, EventObject eventobject)
		{
			((MouseListener) eventlistener).onClick((MouseEvent) eventobject);
		}
	}

	public class OnDoubleClick implements Functor {
		public OnDoubleClick() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject)
		{
			((MouseListener)eventlistener).onDoubleClick((MouseEvent)eventobject);
		}
	}

	public class OnMouseDown implements Functor {
		public OnMouseDown() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject)
		{
			((MouseListener)eventlistener).onMouseDown((MouseEvent)eventobject);
		}
	}

	public class OnMouseUp implements Functor {
		public OnMouseUp() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject)
		{
			((MouseListener)eventlistener).onMouseUp((MouseEvent)eventobject);
		}
	}
}
