/*
 * Routes drag-and-drop events to their listeners. Each nested functor casts the listener to
 * DragListener and the event to DragEvent, then calls one drag callback. A caller hands one of
 * these functors, with the event, to the inherited propogate. The functors are inner classes, so
 * each must be created from a DragManager instance.
 */
package com.melralix.event.internal;

import com.melralix.event.DragEvent;
import com.melralix.event.DragListener;

import java.util.EventListener;
import java.util.EventObject;

public class DragManager extends EventListenerManager {
	public class OnDragDrop implements Functor {
		public OnDragDrop() {
		}

		/**
		 * If the listener is not a DragListener or the event is not a DragEvent, the cast throws
		 * ClassCastException, and the listeners after it in the dispatch get nothing.
		 */
		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DragListener)eventlistener).onDragDrop((DragEvent)eventobject);
		}
	}

	public class OnDragEnter implements Functor
	{
		public OnDragEnter()
		{
		}

		public void propogate(EventListener eventlistener, EventObject eventobject)
		{
			((DragListener)eventlistener).onDragEnter((DragEvent)eventobject);
		}
	}

	public class OnDragExit implements Functor
	{
		public OnDragExit()
		{
		}

		public void propogate(EventListener eventlistener, EventObject eventobject)
		{
			((DragListener)eventlistener).onDragExit((DragEvent)eventobject);
		}
	}

	public class OnDragGesture implements Functor
	{
		public OnDragGesture()
		{
		}

		public void propogate(EventListener eventlistener, EventObject eventobject)
		{
			((DragListener)eventlistener).onDragGesture((DragEvent)eventobject);
		}
	}

	public class OnDragOver implements Functor
	{
		public OnDragOver()
		{
		}

		public void propogate(EventListener eventlistener, EventObject eventobject)
		{
			((DragListener)eventlistener).onDragOver((DragEvent)eventobject);
		}
	}
}
