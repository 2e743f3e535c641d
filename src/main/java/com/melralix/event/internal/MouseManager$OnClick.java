package com.melralix.event.internal;

import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Calls onClick with the event cast to MouseEvent; a non-MouseListener throws ClassCastException.
 */
public class MouseManager$OnClick implements EventListenerManager$Functor {
	private final MouseManager mouseManager;

	public MouseManager$OnClick(MouseManager mousemanager1) {
		mouseManager = mousemanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject)
	{
		((MouseListener) eventlistener).onClick((MouseEvent) eventobject);
	}
}
