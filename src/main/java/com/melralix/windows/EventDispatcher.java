/*
 * Base for the listener registries: it stores listeners in a Vector and fires an event at each one
 * through a supplied EventPropagator, which picks the callback.
 */
package com.melralix.windows;

import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

abstract class EventDispatcher
{

    //vector of browser listeners
    protected Vector listeners = new Vector();

    public synchronized void addListener(EventListener listener) {
        // Null listeners are ignored; a listener added twice is stored twice and called twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized void removeListener(EventListener listener) {
        if (listener != null) {
            // removeElement drops only the first matching entry, so a duplicate stays registered.
            listeners.removeElement(listener);
        }
    }

    public void propogate(EventPropagator propagator, EventObject event) {
        Vector l;
        synchronized (listeners) {
            // Delivery works on a copy, so listeners added or removed during a callback do not
            // disturb this pass.
            l = (Vector) (listeners.clone());
        }

        if (l.isEmpty()) {
            return;
        }

        for (Iterator i = l.iterator(); i.hasNext();) {
            propagator.propogate((EventListener) i.next(), event);
            // Stops early, skipping the remaining listeners, as soon as
            // NativeBrowserCanvas.depthCounter reads nonzero after a callback.
            if (NativeBrowserCanvas.depthCounter != 0) {
                break;
            }
        }
    }

    /**
     * Returns the live Vector, not a copy.
     */
    public Vector getListeners() {
        return listeners;
    }
}
