/*
 * Turns a native DOM mouse notification into a MouseEvent and passes it to the canvas propagator
 * for its type. Coordinates arrive relative to the screen and are shifted into the canvas's own
 * space when the canvas is showing. Click, double-click, down and up events carry the target
 * element; move events never do.
 */
package com.melralix.linux;

import com.melralix.dom.IElement;
import com.melralix.event.MouseEvent;

import java.awt.Point;

public class MouseEvents extends BrowserThread
{
    public static final int DOMCLICK = 1;
    public static final int DOMDBLCLICK = 2;
    public static final int DOMMOUSEDOWN = 3;
    public static final int DOMMOUSEUP = 4;
    public static final int DOMMOUSEMOVE = 7;
    protected int eventType;
    protected int x;
    protected int y;
    protected int modifiers;
    /**
     * Null when the five-argument constructor is used.
     */
    protected IElement targetElm;

    public MouseEvents(MozillaBrowserCanvas mozillabrowsercanvas, int eventType, int modifiers, int x, int y, IElement targetElm)
    {
        super(mozillabrowsercanvas);
        this.eventType = eventType;
        this.x = x;
        this.y = y;
        this.modifiers = modifiers;
        this.targetElm = targetElm;
    }

    public MouseEvents(MozillaBrowserCanvas mozillabrowsercanvas, int eventType, int modifiers, int x, int y)
    {
        super(mozillabrowsercanvas);
        this.eventType = eventType;
        this.x = x;
        this.y = y;
        this.modifiers = modifiers;
    }

    public void propogate()
    {
        MouseEvent mouseevent = null;
        int scratch = MozillaBrowserCanvas.scratchFlag;
        // getLocationOnScreen throws when the component is not showing, so the coordinates are
        // used unchanged in that case.
        if(canvas.isShowing())
        {
            Point point = canvas.getLocationOnScreen();
            // Example: screen point (500, 300) with the canvas at (100, 50) becomes (400, 250),
            // then (401, 251) after the increments below.
            x -= (int)point.getX();
            y -= (int)point.getY();
            x++;
            y++;
        }
        switch(eventType)
        {
        case DOMCLICK:
            // The final argument is the click count: 1 here, 2 for a double click, which also uses
            // MOUSE_CLICKED.
            mouseevent = new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, modifiers, x, y, 1);
            mouseevent.setTargetElement(targetElm);
            canvas.domClickPropogator(mouseevent);
            if(scratch == 0)
                break;

        case DOMDBLCLICK:
            mouseevent = new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, modifiers, x, y, 2);
            mouseevent.setTargetElement(targetElm);
            canvas.domDblClickPropogator(mouseevent);
            if(scratch == 0)
                break;

        case DOMMOUSEDOWN:
            mouseevent = new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, modifiers, x, y, 1);
            mouseevent.setTargetElement(targetElm);
            canvas.domMouseDownPropogator(mouseevent);
            if(scratch == 0)
                break;

        case DOMMOUSEUP:
            mouseevent = new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, modifiers, x, y, 1);
            mouseevent.setTargetElement(targetElm);
            canvas.domMouseUpPropogator(mouseevent);
            if(scratch == 0)
                break;

        case DOMMOUSEMOVE:
            // No target element is attached to move events.
            mouseevent = new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, modifiers, x, y, 1);
            canvas.domMouseMovePropogator(mouseevent);
            if(scratch == 0)
                break;

        default:
            // Types not matched above print a decoded message and nothing is dispatched.
            System.out.println(decode(""));
            break;
        }
    }
// Decodes an XOR-obfuscated string constant
private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int length = chars.length ;
        for(int i = 0; i < length ; i++)
          chars[i] ^= ((char[]) new char[] {
                        '=' , '\177' , '=' , '$' , 'V'
                    }
                )[i % 5];
        return new String( chars );
    }
}
