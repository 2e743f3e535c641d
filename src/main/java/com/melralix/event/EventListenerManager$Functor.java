package com.melralix.event;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Used in order to provide capability to define the actual code path.
 */
public interface EventListenerManager$Functor {
    public void propogate(final EventListener listener, final EventObject event);
}
