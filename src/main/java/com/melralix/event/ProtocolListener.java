package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for requests of a registered protocol; it answers through the ProtocolEvent.
 */
public interface ProtocolListener extends EventListener {
	public void onOpen(ProtocolEvent protocolEvent);
}
