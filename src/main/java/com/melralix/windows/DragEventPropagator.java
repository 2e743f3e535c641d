/*
 * Carries one drag event of a chosen kind to a browser canvas: a constructor stores the canvas,
 * kind and target element (plus a drop URL in the second form), and propogate later builds a
 * DragEvent of that kind and hands it to the matching canvas method. Only the drop case passes the
 * URL on, and an unmatched kind prints a string from decodeString instead.
 */
package com.melralix.windows;

import com.melralix.dom.IElement;
import com.melralix.event.DragEvent;

import java.awt.Point;

class DragEventPropagator extends BrowserEventTask {

    /**
     * Kind codes run 1 to 5, and the same value becomes the DragEvent's type, so a DRAG_OVER task
     * builds an event of type 2.
     */
    public static final int DRAG_ENTER = 1;
    public static final int DRAG_OVER = 2;
    public static final int DRAG_EXIT = 3;
    public static final int DRAG_DROP = 4;
    public static final int DRAG_GESTURE = 5;

    protected int eventType;
    protected NativeBrowserCanvas owningBrowser;
    protected IElement targetElement;
    /**
     * Stays null unless the four-argument constructor is used.
     */
    protected String dropUrl = null;
    int clientX;
    int clientY;

    public DragEventPropagator(
    	NativeBrowserCanvas canvas,
        int eventType,
        IElement targetElement
    ) {
        super(canvas);
        this.eventType = eventType;
        this.targetElement = targetElement;
    }


    public DragEventPropagator(
    	NativeBrowserCanvas canvas,
        int eventType,
        IElement targetElement,
        String dropUrl
    ) {
        super(canvas);
        this.eventType = eventType;
        this.targetElement = targetElement;
        this.dropUrl = dropUrl;

    }

    /**
     * fires the desired event
     */
    public void propogate() {
    	// getLocationOnScreen throws when the component is not showing, so the shift to
    	// canvas-relative coordinates happens only then; a point at 300,200 on a canvas placed at
    	// 100,50 becomes 200,150.
    	if(canvas.isShowing()) {
			Point point = canvas.getLocationOnScreen();
			clientX -= point.x;
			clientY -= point.y; 
		}
    	
        DragEvent dragEvent;
        switch (eventType) {
            case DRAG_ENTER:
                dragEvent = new DragEvent(canvas,DRAG_ENTER);
                dragEvent.setTargetElement(targetElement);
                canvas.dragEnterPropogator(dragEvent);
                break;

            case DRAG_OVER:
                dragEvent = new DragEvent(canvas,DRAG_OVER);
                dragEvent.setTargetElement(targetElement);
                canvas.dragOverPropogator(dragEvent);
                break;

            case DRAG_EXIT:
                dragEvent = new DragEvent(canvas,DRAG_EXIT);
                dragEvent.setTargetElement(targetElement);
                canvas.dragExitPropogator(dragEvent);
                break;

            case DRAG_DROP:
                dragEvent = new DragEvent(canvas,DRAG_DROP);
                dragEvent.setTargetElement(targetElement);
                dragEvent.setDropUrl(dropUrl);
                canvas.dragDropPropogator(dragEvent);
                break;

            case DRAG_GESTURE:
                dragEvent = new DragEvent(canvas,DRAG_GESTURE);
                dragEvent.setTargetElement(targetElement);
                canvas.dragGesturePropogator(dragEvent);
                break;

            default:
            	System.out.println(decodeString(""));

        }

    }

	/**
	 * XORs each character with a key chosen by its position modulo 5, so the key repeats every
	 * five characters and applying it twice restores the input.
	 */
	private static String decodeString(String s) {
		char src[] = s.toCharArray();
		int len = src.length;
		for(int i=0; i<len;  i++) { 
			int c;
			switch(i%5) {
				case 4: c = 49; break;
				case 3: c = 124; break;
				case 2: c = 104; break;
				case 1: c = 62; break;
				default: c = 105; break;
			}
			src[i] ^= c;
		}
		return new String(src);
	}

}
