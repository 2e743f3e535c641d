package com.melralix.event.internal;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Sends a DOMEvent to onInputTextChanged; dispatch matches DomManager$InputTextChanged apart from
 * the owning manager.
 */
public class DOMManager2$InputTextChanged implements EventListenerManager$Functor {
	private final DOMManager2 domManager2;

	public DOMManager2$InputTextChanged(DOMManager2 domManager21) {
		domManager2 = domManager21;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((DOMListener) eventlistener).onInputTextChanged((DOMEvent) eventobject);
	}
}
