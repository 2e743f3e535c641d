/*
 * Thread that delivers one drag-and-drop event from the canvas. propogate builds a DragEvent of
 * the stored type, sets the target element and, for drops, the URL, then hands it to the matching
 * canvas propagator. The two constructors differ only in whether a drop URL is recorded; otherwise
 * dropUrl stays null.
 */
package com.melralix.linux;

import com.melralix.dom.IElement;
import com.melralix.event.DragEvent;

import java.awt.Point;

class DragEventTask extends BrowserThread {

    /**
     * Type codes 1 to 5; each is passed unchanged as the type argument of the DragEvent built for
     * it.
     */
    public final static int DRAG_ENTER = 1;
    public final static int DRAG_OVER = 2;
    public final static int DRAG_EXIT = 3;
    public final static int DRAG_DROP = 4;
    public final static int DRAG_GESTURE = 5;
    protected int eventType;
    protected IElement targetElement;
    protected MozillaBrowserCanvas owningBrowser;
    /**
     * Package-private and zero by default; propogate subtracts the canvas's on-screen origin from
     * them, so a screen position becomes canvas-relative.
     */
    int pointX;
    int pointY;
    protected String dropUrl = null;

    public DragEventTask(MozillaBrowserCanvas browser, int eventType, IElement target) {
        super(browser);
        this.eventType = eventType;
        targetElement = target;
    }

    public DragEventTask(MozillaBrowserCanvas browser, int eventType, IElement target, String url) {
        super(browser);
        this.eventType = eventType;
        targetElement = target;
        dropUrl = url;
    }

    public void propogate() {
        int flag = MozillaBrowserCanvas.scratchFlag;
        DragEvent dragEvent = null;

        // getLocationOnScreen throws IllegalComponentStateException when the component is not
        // showing, hence the guard; example: pointX 500 with the canvas at screen x 320 becomes
        // 180.
        if (canvas.isShowing()) {
            Point point = canvas.getLocationOnScreen();
            pointX -= point.x;
            pointY -= point.y;
        }

        // With scratchFlag at zero each case breaks after its own event; a nonzero value falls
        // through, so every later type's event is built and fired as well.
        switch (eventType) {
            case DRAG_ENTER:
                dragEvent = new DragEvent(canvas, DRAG_ENTER);
                dragEvent.setTargetElement(targetElement);
                canvas.dragEnterPropogator(dragEvent);

                if (flag == 0) {
                    break;
                }

            case DRAG_OVER:
                dragEvent = new DragEvent(canvas, DRAG_OVER);
                dragEvent.setTargetElement(targetElement);
                canvas.dragOverPropogator(dragEvent);

                if (flag == 0) {
                    break;
                }

            case DRAG_EXIT:
                dragEvent = new DragEvent(canvas, DRAG_EXIT);
                dragEvent.setTargetElement(targetElement);
                canvas.dragExitPropogator(dragEvent);

                if (flag == 0) {
                    break;
                }

            case DRAG_DROP:
                dragEvent = new DragEvent(canvas, DRAG_DROP);
                dragEvent.setTargetElement(targetElement);
                // Only drop events carry the URL, which is null if the three-argument constructor
                // was used.
                dragEvent.setDropUrl(dropUrl);
                canvas.dragDropPropogator(dragEvent);

                if (flag == 0) {
                    break;
                }

            case DRAG_GESTURE:
                dragEvent = new DragEvent(canvas, DRAG_GESTURE);
                dragEvent.setTargetElement(targetElement);
                canvas.dragGesturePropogator(dragEvent);

                // A line goes to standard output here only when scratchFlag is nonzero.
                if (flag != 0) {
                    System.out.println(decode(""));
                }
                break;

            // An unknown type code builds no event and only writes a line to standard output.
            default:
                System.out.println(decode(""));
                break;
        }
    }

    /**
     * XORs each character with a key picked by its position modulo five; applying it twice gives
     * back the input.
     */
    private static String decode(String str) {
		char [] decoded=str.toCharArray();
		
		final int length = decoded.length;

		for(int a = 0; a<length; a++) {
			final char c=decoded[a];
			final int mod=a%5;
			
			int key=39;
			
			if(mod==0) key=7;
			else if(mod==1) key=18;
			else if(mod==2) key=92;
			else if(mod==3) key=114;
			
			decoded[a]=(char)(c ^ key);
		}
		
		
		return new String(decoded);
    }
}
