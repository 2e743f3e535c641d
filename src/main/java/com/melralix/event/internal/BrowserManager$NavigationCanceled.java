package com.melralix.event.internal;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Calls onNavigationCancelled, spelled with two l's unlike this class; mismatched listener or
 * event types throw ClassCastException.
 */
public class BrowserManager$NavigationCanceled implements EventListenerManager$Functor {
	private final BrowserManager browserManager;

	public BrowserManager$NavigationCanceled(BrowserManager browsermanager1) {
		browserManager = browsermanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((BrowserListener) eventlistener).onNavigationCancelled((BrowserEvent) eventobject);
	}
}
