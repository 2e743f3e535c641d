package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base class for all event listening. It stores the registered listeners
 * and propogates events to them.
 */
public abstract class EventListenerManager {
    
    // vector of listeners
    protected Vector listeners = new Vector();
    
    /**
     * Adds a listener; null is ignored.
     */
    public synchronized void addListener(EventListener listener) {
        if (listener != null) listeners.add(listener);
    }
    
    /**
     * Removes a listener; null is ignored.
     */
    public synchronized void removeListener(EventListener listener) {
        if (listener != null) listeners.removeElement(listener);
    }
    
    /**
     * Returns true if the listeners list is empty.
     */
    public synchronized boolean noListeners() {
        return listeners.isEmpty();
    }
    
    /**
     * Used to propogate a given event to every listener. The actual code on
     * how to propogate is handled by the Functor which gets executed on every
     * event.
     */
    public synchronized void propogate(EventListenerManager$Functor func, EventObject event) {
        synchronized (listeners) {
            if (!listeners.isEmpty()) {
                Iterator i = ((Vector)listeners.clone()).iterator();
                while (i.hasNext()) {
                    func.propogate((EventListener)i.next(), event);
                }
            }
        }
    }
    
}
