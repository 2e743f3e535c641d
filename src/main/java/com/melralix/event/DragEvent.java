package com.melralix.event;

import com.melralix.dom.IElement;

import java.awt.Component;
import java.util.EventObject;

/**
 * Allow API developer to be notified when files and hyperlinks are dropped 
 * on the browser canvas.
 */
public class DragEvent extends EventObject {
	IElement targetElement=null;
	String dropUrl=null;
	int flags=0;
	
	public DragEvent(Component comp, int flags) {
		super(comp);		
		this.flags=flags;
	}

	public IElement getTargetElement() {
		return targetElement;
	}

	public void setTargetElement(IElement targetElement) {
		this.targetElement = targetElement;
	}

	public String getDropUrl() {
		return dropUrl;
	}

	public void setDropUrl(String dropUrl) {
		this.dropUrl = dropUrl;
	}
}
