package com.melralix.event.internal;

import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Calls onDoubleClick with the event cast to MouseEvent; a non-MouseListener throws
 * ClassCastException during dispatch.
 */
public class MouseManager$OnDoubleClick implements EventListenerManager$Functor {
	private final MouseManager mouseManager;

	public MouseManager$OnDoubleClick(MouseManager mousemanager1) {
		mouseManager = mousemanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject)
	{
		((MouseListener)eventlistener).onDoubleClick((MouseEvent)eventobject);
	}
}
