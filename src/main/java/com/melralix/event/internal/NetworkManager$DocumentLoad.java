package com.melralix.event.internal;

import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Routes a NetworkEvent to onDocumentLoad; a listener not implementing NetworkListener throws
 * ClassCastException here.
 */
public class NetworkManager$DocumentLoad implements EventListenerManager$Functor {
	private final NetworkManager manager;

	public NetworkManager$DocumentLoad(NetworkManager networkmanager1) {
		manager = networkmanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((NetworkListener) eventlistener).onDocumentLoad((NetworkEvent) eventobject);
	}
}
