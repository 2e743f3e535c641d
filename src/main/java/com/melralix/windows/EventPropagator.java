package com.melralix.windows;

import java.util.EventListener;
import java.util.EventObject;

interface EventPropagator {
    // Implemented to fire an event to a listener.

    void propogate(EventListener listener, EventObject event);
}
