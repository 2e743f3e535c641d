package com.melralix.event;

import java.util.EventObject;

/**
 * Event data for a change of the print status.
 */
public class PrintEvent extends EventObject {
	int status=0;

	public PrintEvent(Object source, int status) {
		super(source);
		this.status=status;
	}

	public int getStatus() {
		return(status);
	}
}
