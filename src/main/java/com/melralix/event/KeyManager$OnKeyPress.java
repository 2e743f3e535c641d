/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onKeyPress.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for key press.
 */
public class KeyManager$OnKeyPress implements EventListenerManager$Functor {
    
	public KeyManager$OnKeyPress(final KeyManager manager) {this.manager = manager;}
	final KeyManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a KeyListener or the event is not a
     * KeyEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((KeyListener)listener).onKeyPress((KeyEvent)event);
    }
}
