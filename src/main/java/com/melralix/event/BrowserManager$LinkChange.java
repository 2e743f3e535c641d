/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onLinkChange.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for link change.
 */
public class BrowserManager$LinkChange implements EventListenerManager$Functor {
    
	public BrowserManager$LinkChange(final BrowserManager manager) {this.manager = manager;}
	final BrowserManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a BrowserListener or the event is
     * not a BrowserEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((BrowserListener)listener).onLinkChange((BrowserEvent)event);
    }
}
