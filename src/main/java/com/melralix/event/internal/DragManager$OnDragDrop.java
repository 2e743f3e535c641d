package com.melralix.event.internal;

import com.melralix.event.DragEvent;
import com.melralix.event.DragListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Calls onDragDrop with the event cast to DragEvent; other event types throw ClassCastException.
 */
public class DragManager$OnDragDrop implements EventListenerManager$Functor {
	private final DragManager dragManager;

	public DragManager$OnDragDrop(DragManager dragManager1) {
		dragManager = dragManager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((DragListener)eventlistener).onDragDrop((DragEvent)eventobject);
	}
}
