package com.melralix.event.internal;

public class NetworkManager extends EventListenerManager
{
	/**
	 * Static, so shared by every manager: nonzero makes each dispatch stop after the first
	 * listener.
	 */
	public static int abortFlag;
}
