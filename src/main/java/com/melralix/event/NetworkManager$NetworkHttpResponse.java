/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onHttpResponse.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for network http response.
 */
public class NetworkManager$NetworkHttpResponse implements EventListenerManager$Functor {
    
	public NetworkManager$NetworkHttpResponse(final NetworkManager manager) {this.manager = manager;}
	final NetworkManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a NetworkListener or the event is
     * not a NetworkEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((NetworkListener)listener).onHttpResponse((NetworkEvent)event);
    }
}
