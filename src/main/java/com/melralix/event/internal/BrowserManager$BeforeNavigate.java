package com.melralix.event.internal;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Routes a BrowserEvent to onBeforeNavigate; any other listener or event type throws
 * ClassCastException here.
 */
public class BrowserManager$BeforeNavigate implements EventListenerManager$Functor {
	private final BrowserManager browserManager;

	public BrowserManager$BeforeNavigate(BrowserManager browsermanager1) {
		browserManager = browsermanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((BrowserListener) eventlistener).onBeforeNavigate((BrowserEvent) eventobject);
	}
}
