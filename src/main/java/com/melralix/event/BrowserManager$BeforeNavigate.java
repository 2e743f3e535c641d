/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onBeforeNavigate.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for before navigate.
 */
public class BrowserManager$BeforeNavigate implements EventListenerManager$Functor {
    
	public BrowserManager$BeforeNavigate(final BrowserManager manager) {this.manager = manager;}
	final BrowserManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a BrowserListener or the event is
     * not a BrowserEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((BrowserListener)listener).onBeforeNavigate((BrowserEvent)event);
    }
}
