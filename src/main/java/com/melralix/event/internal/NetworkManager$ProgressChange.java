package com.melralix.event.internal;

import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Routes a NetworkEvent to onProgressChange; a listener not implementing NetworkListener throws
 * ClassCastException here.
 */
public class NetworkManager$ProgressChange implements EventListenerManager$Functor {
	private final NetworkManager networkManager;

	public NetworkManager$ProgressChange(NetworkManager networkmanager1) {
		networkManager = networkmanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((NetworkListener) eventlistener).onProgressChange((NetworkEvent) eventobject);
	}
}
