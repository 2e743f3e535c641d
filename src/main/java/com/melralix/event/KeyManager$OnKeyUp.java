/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onKeyUp.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for key up.
 */
public class KeyManager$OnKeyUp implements EventListenerManager$Functor {
    
	public KeyManager$OnKeyUp(final KeyManager manager) {this.manager = manager;}
	final KeyManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a KeyListener or the event is not a
     * KeyEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((KeyListener)listener).onKeyUp((KeyEvent)event);
    }
}
