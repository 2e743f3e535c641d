package com.melralix.event.internal;

import com.melralix.event.ProtocolEvent;
import com.melralix.event.ProtocolListener;

import java.util.Hashtable;

/**
 * Keeps one ProtocolListener per URL scheme; registering a scheme again replaces its listener.
 */
public class ProtocolManager
{
	protected Hashtable listeners = new Hashtable();

	public ProtocolManager()
	{
	}

	public void addListener(String scheme, ProtocolListener protocollistener)
	{
		listeners.put(scheme, protocollistener);
	}

	/**
	 * Hands the event to the listener registered for the scheme (the URL's text before ':').
	 */
	public void onOpen(String scheme, ProtocolEvent protocolevent)
	{
		ProtocolListener protocollistener = (ProtocolListener)listeners.get(scheme);

		if (protocollistener != null)
		{
			protocollistener.onOpen(protocolevent);
		}
	}
}
