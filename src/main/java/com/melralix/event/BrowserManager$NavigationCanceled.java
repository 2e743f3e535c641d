/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onNavigationCancelled.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for navigation canceled.
 */
public class BrowserManager$NavigationCanceled implements EventListenerManager$Functor {
    
	public BrowserManager$NavigationCanceled(final BrowserManager manager) {this.manager = manager;}
	final BrowserManager manager;

    /**
     * The method name is spelled onNavigationCancelled, unlike the class. A non-BrowserListener
     * listener or non-BrowserEvent event throws ClassCastException.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((BrowserListener)listener).onNavigationCancelled((BrowserEvent)event);
    }
}
