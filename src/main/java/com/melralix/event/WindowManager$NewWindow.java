/*
 * Delivers a new-window event through EventListenerManager.propogate and hands each listener's
 * boolean answer to the given ResultHolder.
 */
package com.melralix.event;

import com.melralix.ResultHolder;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Functor for new window.
 */
public class WindowManager$NewWindow implements EventListenerManager$Functor {
    
	public WindowManager$NewWindow(final WindowManager manager, final ResultHolder r) {
		this.manager = manager;
		result = r;
	}
	final WindowManager manager;

    protected ResultHolder result;
    
    public void propogate(final EventListener listener, final EventObject event) {
        // The answer is boxed for result.set, which is called once per listener, in the order the
        // listeners were added.
        Object r = new Boolean(((WindowListener)listener).
                onNewWindow((WindowEvent)event));
        result.set(r);
    }
    
}
