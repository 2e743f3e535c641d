package com.melralix.event.internal;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Sends a DOMEvent to onCheckBoxChecked; a listener that is not a DOMListener throws
 * ClassCastException.
 */
public class DomManager$CheckBoxChecked implements EventListenerManager$Functor {
	private final DomManager domManager;

	public DomManager$CheckBoxChecked(DomManager domManager) {
		this.domManager = domManager;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((DOMListener) eventlistener).onCheckBoxChecked((DOMEvent) eventobject);
	}
}
