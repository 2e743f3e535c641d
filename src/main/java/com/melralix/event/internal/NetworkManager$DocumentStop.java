package com.melralix.event.internal;

import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Despite the class name, this calls onDocumentComplete; mismatched listener or event types throw
 * ClassCastException.
 */
public class NetworkManager$DocumentStop implements EventListenerManager$Functor {
	private final NetworkManager networkManager;

	public NetworkManager$DocumentStop(NetworkManager networkmanager1) {
		networkManager = networkmanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((NetworkListener) eventlistener).onDocumentComplete((NetworkEvent) eventobject);
	}
}
