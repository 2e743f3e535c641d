/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onMouseDown.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for on mouse down.
 */
public class MouseManager$OnMouseDown implements EventListenerManager$Functor {
    
	public MouseManager$OnMouseDown(final MouseManager manager) {this.manager = manager;}
	final MouseManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a MouseListener or the event is not
     * a MouseEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((MouseListener)listener).onMouseDown((MouseEvent)event);
    }
}
