package com.melralix.event.internal;

import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Calls onHTTPResponse, whose capitalisation differs from this class; mismatched listener or event
 * types throw ClassCastException.
 */
public class NetworkManager$NetworkHttpResponse implements EventListenerManager$Functor {
	private final NetworkManager networkManager;

	public NetworkManager$NetworkHttpResponse(NetworkManager networkmanager1) {
		networkManager = networkmanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((NetworkListener) eventlistener).onHTTPResponse((NetworkEvent) eventobject);
	}
}
