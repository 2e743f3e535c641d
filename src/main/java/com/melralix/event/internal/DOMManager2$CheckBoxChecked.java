package com.melralix.event.internal;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Sends a DOMEvent to onCheckBoxChecked; dispatch is identical to DomManager$CheckBoxChecked apart
 * from the owner.
 */
public class DOMManager2$CheckBoxChecked implements EventListenerManager$Functor {
	private final DOMManager2 domManager2;

	public DOMManager2$CheckBoxChecked(DOMManager2 domManager21) {
		domManager2 = domManager21;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((DOMListener) eventlistener).onCheckBoxChecked((DOMEvent) eventobject);
	}
}
