package com.melralix.event.internal;

import com.melralix.event.PromptEvent;
import com.melralix.event.PromptListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Routes a PromptEvent to onPromptDialog; a listener not implementing PromptListener throws
 * ClassCastException here.
 */
public class PromptManager$PromptDialog implements EventListenerManager$Functor {
	private final PromptManager promptManager;

	public PromptManager$PromptDialog(PromptManager promptmanager1) {
		promptManager = promptmanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((PromptListener) eventlistener).onPromptDialog((PromptEvent) eventobject);
	}
}
