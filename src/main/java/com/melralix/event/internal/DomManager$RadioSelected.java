package com.melralix.event.internal;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Sends a DOMEvent to onRadioSelected; a listener that is not a DOMListener throws
 * ClassCastException.
 */
public class DomManager$RadioSelected implements EventListenerManager$Functor {
	private final DomManager domManager;

	public DomManager$RadioSelected(DomManager domManager1) {
		domManager = domManager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((DOMListener) eventlistener).onRadioSelected((DOMEvent) eventobject);
	}
}
