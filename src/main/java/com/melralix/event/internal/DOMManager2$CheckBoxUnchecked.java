package com.melralix.event.internal;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Sends a DOMEvent to onCheckBoxUnchecked; dispatch matches DomManager$CheckBoxUnchecked apart
 * from the owning manager.
 */
public class DOMManager2$CheckBoxUnchecked implements EventListenerManager$Functor {
	private final DOMManager2 domManager2;

	public DOMManager2$CheckBoxUnchecked(DOMManager2 domManager21) {
		domManager2 = domManager21;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((DOMListener) eventlistener).onCheckBoxUnchecked((DOMEvent) eventobject);
	}
}
