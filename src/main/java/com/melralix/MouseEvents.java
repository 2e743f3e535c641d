package com.melralix;

import com.melralix.event.MouseEvent;

/**
 * This class keeps all the data required to safely propogate mouse events when the
 * correct native component state is reached (protected mode).
 * <br><br>This is so mouse events can be safely thrown when moz component is not in the
 * protected code thread.
 */

public class MouseEvents extends bq
{
    /**
     * The type for a DOM click.
     */
    public static final int DOMCLICK = 1;
    
    /**
     * The type for a DOM double click.
     */
    public static final int DOMDBLCLICK = 2;
    
    /**
     * The type for a DOM mouse down.
     */
    public static final int DOMMOUSEDOWN = 3;
    
    /**
     * The type for a DOM mouse up.
     */
    public static final int DOMMOUSEUP = 4;
    
    /**
     * The type for a DOM mouse move.
     */
    public static final int DOMMOUSEMOVE = 7;

    /**
     * The event type
     */
    protected int eventType;

    /**
     * The X coordinate
     */
    protected int x;
    
    /**
     * The Y coordinate
     */
    protected int y;

    /**
     * The key modifiers
     */
    protected int modifiers;

    
    /**
     * Mouse event construction
     * 
     * @param mc the browser canvas that executes the propogation
     * @param eventType the type of event to be propogated
     * @param modifiers the modifiers
     * @param x the x coordinate for the mouse
     * @param y the y coordinate for the mouse
     */
    public MouseEvents(MozillaBrowserCanvas mc, int eventType, int modifiers,
                       int x, int y)
    {
        super(mc);
        this.eventType = eventType;
        this.x = x;
        this.y = y;
        this.modifiers = modifiers;
    }

    
    /**
     * Propogate the mouse event
     */
    public void propogate()
    {
        switch (eventType)
        {
            case DOMCLICK:
            {
                a.domClickPropogator(new MouseEvent(a, MouseEvent.MOUSE_CLICKED, modifiers, x, y, 1));
                break;
            }
                
            case DOMDBLCLICK:
            {
                a.domDblClickPropogator(
                        new MouseEvent(a, MouseEvent.MOUSE_CLICKED, modifiers, x, y, 2));
                break;
            }
            
            case DOMMOUSEDOWN:
            {
                a.domMouseDownPropogator(
                        new MouseEvent(a, MouseEvent.MOUSE_PRESSED, modifiers, x, y, 1));
                break;
            }
            
            case DOMMOUSEUP:
            {
                a.domMouseUpPropogator(
                        new MouseEvent(a, 505, modifiers, x, y, 1));
                break;
            }
                
            case DOMMOUSEMOVE:
            {
                a.domMouseMovePropogator(
                        new MouseEvent(a, MouseEvent.MOUSE_MOVED, modifiers, x, y, 1));
                break;
            }
                
            default:
                System.out.println(xorTransform(""));
                break;
        }
    }
    
    
    /**
     * XOR transform
     */
    private static String xorTransform(String s)
    {
        char[] buf = s.toCharArray();

        for (int i = 0; i < buf.length; i++)
        {
            buf[i] = (char)(buf[i] ^ ((i % 5 == 0) ? 40 : ((i % 5 == 1) ? 116
                : ((i % 5 == 2) ? 24 : ((i % 5 == 3) ? 95 : 29)))));
        }

        return new String(buf);
    }


}
