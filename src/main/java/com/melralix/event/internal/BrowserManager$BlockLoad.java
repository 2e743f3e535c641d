package com.melralix.event.internal;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Despite the class name, this calls onLoadIntercept; a non-BrowserListener or non-BrowserEvent
 * throws ClassCastException.
 */
public class BrowserManager$BlockLoad implements EventListenerManager$Functor {
	private final BrowserManager browserManager;

	public BrowserManager$BlockLoad(BrowserManager browsermanager1) {
		browserManager = browsermanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((BrowserListener) eventlistener).onLoadIntercept((BrowserEvent) eventobject);
	}
}
