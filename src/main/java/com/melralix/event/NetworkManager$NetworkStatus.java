/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onNetworkStatus.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for network status.
 */
public class NetworkManager$NetworkStatus implements EventListenerManager$Functor {
    
	public NetworkManager$NetworkStatus(final NetworkManager manager) {this.manager = manager;}
	final NetworkManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a NetworkListener or the event is
     * not a NetworkEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((NetworkListener)listener).onNetworkStatus((NetworkEvent)event);
    }
}
