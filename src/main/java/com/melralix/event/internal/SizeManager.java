/*
 * Routes a size event to a listener: the OnSizeChange functor casts both to their size types and
 * calls onSizeChange, so other types throw ClassCastException.
 */
package com.melralix.event.internal;

import com.melralix.event.SizeEvent;
import com.melralix.event.SizeListener;

import java.util.EventListener;
import java.util.EventObject;

public class SizeManager extends EventListenerManager
{
    public class OnSizeChange implements Functor
    {
        public OnSizeChange()
        {
        }

        public void propogate(EventListener eventlistener, EventObject eventobject)
        {
            ((SizeListener)eventlistener).onSizeChange((SizeEvent)eventobject);
        }
    }
}
