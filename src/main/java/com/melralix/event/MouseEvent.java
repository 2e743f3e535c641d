package com.melralix.event;

import com.melralix.dom.IElement;

import java.awt.Component;

/**
 * Mouse event of the browser canvas; an AWT mouse event, so it can also be dispatched to the canvas.
 */
public class MouseEvent extends java.awt.event.MouseEvent {
	IElement targetElement=null;

	public MouseEvent(Component source, int id, int modifiers, int x, int y, int clickCount) {
		super(source, id, System.currentTimeMillis(), modifiers, x, y, clickCount, false);
	}

	public IElement getTargetElement() {
		return targetElement;
	}

	public void setTargetElement(IElement targetElement) {
		this.targetElement = targetElement;
	}
}
