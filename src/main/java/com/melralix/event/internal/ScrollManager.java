/*
 * Dispatch hook for scroll notifications: its functor casts the listener to ScrollPositionListener
 * and the event to ScrollEvent, then calls onScrollPositionChange, so either mismatched type
 * throws ClassCastException.
 */
package com.melralix.event.internal;

import com.melralix.event.ScrollEvent;
import com.melralix.event.ScrollPositionListener;

import java.util.EventListener;
import java.util.EventObject;

public class ScrollManager extends EventListenerManager
{
    public class OnScrollPositionChange implements Functor
    {
        public OnScrollPositionChange()
        {
        }

        public void propogate(EventListener eventlistener, EventObject eventobject)
        {
            ((ScrollPositionListener)eventlistener).onScrollPositionChange((ScrollEvent)eventobject);
        }
    }
}
