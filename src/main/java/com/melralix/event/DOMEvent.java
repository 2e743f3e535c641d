package com.melralix.event;

import com.melralix.dom.IElement;

import java.util.EventObject;

/**
 * Event data for DOM form interaction; carries the element the user acted on.
 */
public class DOMEvent extends EventObject {
	IElement targetElement=null;

	public DOMEvent(Object source) {
		super(source);
	}

	public IElement getTargetElement() {
		return targetElement;
	}

	public void setTargetElement(IElement targetElement) {
		this.targetElement = targetElement;
	}
}
