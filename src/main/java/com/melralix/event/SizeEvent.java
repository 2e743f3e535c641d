package com.melralix.event;

import java.util.EventObject;

/**
 * Event data for a change of a document's size.
 */
public class SizeEvent extends EventObject {

	public SizeEvent(Object source) {
		super(source);
	}
}
