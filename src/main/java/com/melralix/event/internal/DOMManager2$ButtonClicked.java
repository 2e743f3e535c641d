package com.melralix.event.internal;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Sends a DOMEvent to onButtonClicked; dispatch is identical to DomManager$ButtonClicked,
 * differing only in owning manager.
 */
public class DOMManager2$ButtonClicked implements EventListenerManager$Functor {
	private final DOMManager2 domManager2;

	public DOMManager2$ButtonClicked(DOMManager2 domManager21) {
		domManager2 = domManager21;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((DOMListener) eventlistener).onButtonClicked((DOMEvent) eventobject);
	}
}
