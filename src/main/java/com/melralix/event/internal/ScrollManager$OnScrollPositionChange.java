package com.melralix.event.internal;

import com.melralix.event.ScrollEvent;
import com.melralix.event.ScrollPositionListener;

import java.util.EventListener;
import java.util.EventObject;

public class ScrollManager$OnScrollPositionChange implements EventListenerManager$Functor
{
    private final ScrollManager scrollManager;

    public ScrollManager$OnScrollPositionChange(ScrollManager scrollman)
    {
        scrollManager = scrollman;
    }

    public void propogate(EventListener eventlistener, EventObject eventobject)
    {
        ((ScrollPositionListener)eventlistener).onScrollPositionChange((ScrollEvent)eventobject);
    }
}
