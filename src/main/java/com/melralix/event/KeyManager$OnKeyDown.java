/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onKeyDown.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for key down.
 */
public class KeyManager$OnKeyDown implements EventListenerManager$Functor {
	
	public KeyManager$OnKeyDown(final KeyManager manager) {this.manager = manager;}
	final KeyManager manager;
	
    /**
     * The casts throw ClassCastException if a listener is not a KeyListener or the event is not a
     * KeyEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((KeyListener)listener).onKeyDown((KeyEvent)event);
    }
}
