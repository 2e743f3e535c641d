/*
 * Passed to EventListenerManager.propogate, which calls it once for each registered listener to
 * deliver onJavascriptStatusChange.
 */
package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for javascript status change.
 */
public class JavascriptManager$StatusChange implements EventListenerManager$Functor {
    
	public JavascriptManager$StatusChange(final JavascriptManager manager) {this.manager = manager;}
	final JavascriptManager manager;

    /**
     * The casts throw ClassCastException if a listener is not a JavascriptListener or the event is
     * not a JavascriptEvent.
     */
    public void propogate(final EventListener listener, final EventObject event) {
        ((JavascriptListener)listener).onJavascriptStatusChange(
                (JavascriptEvent)event);
    }
}
