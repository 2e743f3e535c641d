package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for print status changes.
 */
public interface PrintListener extends EventListener {
	public void onStatusChange(PrintEvent printEvent);
}
