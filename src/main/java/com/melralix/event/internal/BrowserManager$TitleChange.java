package com.melralix.event.internal;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Routes a BrowserEvent to onTitleChange; the event must be a BrowserEvent or the cast throws.
 */
public class BrowserManager$TitleChange implements EventListenerManager$Functor {
	private final BrowserManager browserManager;

	public BrowserManager$TitleChange(BrowserManager browsermanager1) {
		browserManager = browsermanager1;
	}
	
	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((BrowserListener) eventlistener).onTitleChange((BrowserEvent) eventobject);
	}
}
