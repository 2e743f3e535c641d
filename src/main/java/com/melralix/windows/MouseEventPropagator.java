package com.melralix.windows;

import com.melralix.dom.IElement;
import com.melralix.event.MouseEvent;

import java.awt.Point;

/**
 * Fires a mouse event on a browser canvas.
 *
 */
class MouseEventPropagator extends BrowserEventTask {
	
	public static final int DOMCLICK = 1;
	public static final int DOMDBLCLICK = 2;
	public static final int DOMMOUSEDOWN = 3;
	public static final int DOMMOUSEUP = 4;
	public static final int DOMMOUSEMOVE = 5;
	
	protected int eventType;
	protected IElement targetElement;
	protected NativeBrowserCanvas owningBrowser;
	protected int x;
	protected int y;
	protected int modifiers;

	/**
	 * Constructs a new object to perform the desired operation.
	 * The eventType parameter here must match one of the constants
	 * found in this class.
	 *
	 * @param canvas The canvas to fire the event on
	 * @param eventType The type of event to fire
	 * @param modifiers OR'd modifier constants
	 * @param x The x-coordinate of the mouse
	 * @param y The y-coordinate of the mouse
	 */
	public MouseEventPropagator(
		NativeBrowserCanvas canvas,
		int eventType,
		int modifiers,
		int x,
		int y) {

		super(canvas);
		this.eventType = eventType;
		this.x = x;
		this.y = y; 
		this.modifiers = modifiers;
	}
	
	/**
	 * Constructs a new object to perform the desired operation.
	 * The eventType parameter here must match one of the constants
	 * found in this class.
	 *
	 * @param canvas The canvas to fire the event on
	 * @param eventType The type of event to fire
	 * @param modifiers OR'd modifier constants
	 * @param x The x-coordinate of the mouse
	 * @param y The y-coordinate of the mouse
	 * @param targetElement The DOM element the event is targeted at
	 */
	public MouseEventPropagator(
		NativeBrowserCanvas canvas,
		int eventType,
		int modifiers,
		int x,
		int y,
		IElement targetElement) {

		super(canvas);
		this.eventType = eventType;
		this.x = x;
		this.y = y;
		this.targetElement = targetElement;
		this.modifiers = modifiers;
	}


	/**
	 * Fires the desired event
	 */
	public void propogate() {
		MouseEvent mouseEvent;
		if(canvas.isShowing()) {
			Point point = canvas.getLocationOnScreen();
			x -= point.x;
			y -= point.y; 
		}
		switch (eventType) {
			case DOMCLICK:
				mouseEvent = new MouseEvent(
							canvas,
							java.awt.event.MouseEvent.MOUSE_CLICKED,
							modifiers,
							x,
							y,
							1);
							
				mouseEvent.setTargetElement(targetElement);
				canvas.domClickPropogator(mouseEvent);
	
			break;
	
			case DOMDBLCLICK:
				mouseEvent = new MouseEvent(
							canvas,
							java.awt.event.MouseEvent.MOUSE_CLICKED,
							modifiers,
							x,
							y,
							2);
							
				mouseEvent.setTargetElement(targetElement);
				canvas.domDblClickPropogator(mouseEvent);
	
			break;
	
			case DOMMOUSEDOWN:
				mouseEvent = new MouseEvent(
							canvas,
							java.awt.event.MouseEvent.MOUSE_PRESSED,
							modifiers,
							x,
							y,
							1);
				
				mouseEvent.setTargetElement(targetElement);
				canvas.domMouseDownPropogator(mouseEvent);
	
			break;
	
			case DOMMOUSEUP:
				mouseEvent = new MouseEvent(
							canvas,
							java.awt.event.MouseEvent.MOUSE_RELEASED,
							modifiers,
							x,
							y,
							1);
	
				mouseEvent.setTargetElement(targetElement);
				canvas.domMouseUpPropogator(mouseEvent);
			break;
	
			case DOMMOUSEMOVE:
				mouseEvent = new MouseEvent(
							canvas,
							java.awt.event.MouseEvent.MOUSE_MOVED,
							modifiers,
							x,
							y,
							1);
				canvas.domMouseMovePropogator(mouseEvent);
			break;
			
			default:
				System.out.println(decodeString(""));
		}
	}
	
	private static String decodeString(String s) {
		char src[] = s.toCharArray();
		int len = src.length;
		for(int i=0; i<len;  i++) { 
			int c;
			switch(i%5) {
				case 4: c = 16; break;
				case 3: c = 65; break;
				case 2: c = 17; break;
				case 1: c = 4; break;
				default: c = 29; break;
			}
			src[i] ^= c;
		}
		return new String(src);
	}
}
