/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener.
 * Despite the class name, it delivers onDocumentComplete.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for document stop.
 */
public class NetworkManager$DocumentStop implements EventListenerManager$Functor {
    
	public NetworkManager$DocumentStop(final NetworkManager manager) {this.manager = manager;}
	final NetworkManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a NetworkListener or the event is
     * not a NetworkEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((NetworkListener)listener).onDocumentComplete((NetworkEvent)event);
    }
}
