package com.melralix.event.internal;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Routes a BrowserEvent to onLinkChange; listeners of any other type fail with ClassCastException
 * during dispatch.
 */
public class BrowserManager$LinkChange implements EventListenerManager$Functor {
	private final BrowserManager browserManager;

	public BrowserManager$LinkChange(BrowserManager browsermanager1) {
		browserManager = browsermanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((BrowserListener) eventlistener).onLinkChange((BrowserEvent) eventobject);
	}
}
