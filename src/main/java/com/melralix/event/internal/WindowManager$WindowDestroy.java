package com.melralix.event.internal;

import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.util.EventListener;
import java.util.EventObject;

public class WindowManager$WindowDestroy implements EventListenerManager$Functor
{
    private final WindowManager windowManager;

    public WindowManager$WindowDestroy(WindowManager winman)
    {
        windowManager = winman;
    }

    public void propogate(EventListener eventlistener, EventObject eventobject)
    {
        ((WindowListener)eventlistener).onWindowDestroy((WindowEvent)eventobject);
    }
}
