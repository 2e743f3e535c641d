package com.melralix.event.internal;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Sends a DOMEvent to onRadioSelected; dispatch matches DomManager$RadioSelected apart from the
 * owning manager type.
 */
public class DOMManager2$RadioSelected implements EventListenerManager$Functor {
	private final DOMManager2 domManager2;

	public DOMManager2$RadioSelected(DOMManager2 domManager21) {
		domManager2 = domManager21;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((DOMListener) eventlistener).onRadioSelected((DOMEvent) eventobject);
	}
}
