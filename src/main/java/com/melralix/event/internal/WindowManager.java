/*
 * Routes window events to listeners through three functors, one for each WindowListener callback:
 * new window, window destroy and window resize. Each functor casts the listener and the event to
 * the window types and makes one call, so it must be given a WindowListener and a WindowEvent; any
 * other type throws ClassCastException.
 */
package com.melralix.event.internal;

import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.util.EventListener;
import java.util.EventObject;

public class WindowManager extends EventListenerManager
{
    public class NewWindow implements Functor
    {
        public NewWindow()
        {
        }

        public void propogate(EventListener eventlistener, EventObject eventobject)
        {
            ((WindowListener)eventlistener).onNewWindow((WindowEvent)eventobject);
        }
    }

    public class WindowDestroy implements Functor
    {
        public WindowDestroy()
        {
        }

        public void propogate(EventListener eventlistener, EventObject eventobject)
        {
            ((WindowListener)eventlistener).onWindowDestroy((WindowEvent)eventobject);
        }
    }

    public class WindowResize implements Functor
    {
        public WindowResize()
        {
        }

        public void propogate(EventListener eventlistener, EventObject eventobject)
        {
            ((WindowListener)eventlistener).onWindowResize((WindowEvent)eventobject);
        }
    }
}
