package com.melralix.event.internal;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Routes a BrowserEvent to onURLChange; a listener not implementing BrowserListener throws
 * ClassCastException here.
 */
public class BrowserManager$URLChange implements EventListenerManager$Functor {
	private final BrowserManager browserManager;

	public BrowserManager$URLChange(BrowserManager browsermanager1) {
		browserManager = browsermanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((BrowserListener) eventlistener).onURLChange((BrowserEvent) eventobject);
	}
}
