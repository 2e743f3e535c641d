package com.melralix.event.internal;

import com.melralix.event.SizeEvent;
import com.melralix.event.SizeListener;

import java.util.EventListener;
import java.util.EventObject;

public class SizeManager$OnSizeChange implements EventListenerManager$Functor
{
    private final SizeManager sizeManager;

    public SizeManager$OnSizeChange(SizeManager sizeman)
    {
        sizeManager = sizeman;
    }

    public void propogate(EventListener eventlistener, EventObject eventobject)
    {
        ((SizeListener)eventlistener).onSizeChange((SizeEvent)eventobject);
    }
}
