/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onDoubleClick.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for on double click.
 */
public class MouseManager$OnDoubleClick implements EventListenerManager$Functor {
    
	public MouseManager$OnDoubleClick(final MouseManager manager) {this.manager = manager;}
	final MouseManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a MouseListener or the event is not
     * a MouseEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((MouseListener)listener).onDoubleClick((MouseEvent)event);
    }
}
