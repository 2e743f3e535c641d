/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onWindowDestroy.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for window destroy.
 */
public class WindowManager$WindowDestroy implements EventListenerManager$Functor {
    
	public WindowManager$WindowDestroy(final WindowManager manager) {this.manager = manager;}
	final WindowManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a WindowListener or the event is not
     * a WindowEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((WindowListener)listener).onWindowDestroy((WindowEvent)event);
    }
}
