/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onWindowResize.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for window resize.
 */
public class WindowManager$WindowResize implements EventListenerManager$Functor {
	
	public WindowManager$WindowResize(final WindowManager manager) {this.manager = manager;}
    final WindowManager manager;
    
    /**
     * The casts throw ClassCastException if a listener is not a WindowListener or the event is not
     * a WindowEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((WindowListener)listener).onWindowResize((WindowEvent)event);
    }
}
