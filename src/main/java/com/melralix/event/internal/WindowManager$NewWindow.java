package com.melralix.event.internal;

import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.util.EventListener;
import java.util.EventObject;

public class WindowManager$NewWindow implements EventListenerManager$Functor
{
    private final WindowManager windowManager;

    public WindowManager$NewWindow(WindowManager winman)
    {
        windowManager = winman;
    }

    public void propogate(EventListener eventlistener, EventObject eventobject)
    {
        ((WindowListener)eventlistener).onNewWindow((WindowEvent)eventobject);
    }
}
