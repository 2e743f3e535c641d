/*
 * Registry for BrowserListener objects, using the inherited listener list. It supplies one small
 * EventPropagator class per callback; each casts the listener and event and calls the matching
 * method. A caller passes an instance of one of these inner classes, with a BrowserEvent, to the
 * inherited propogate, which walks the listeners. The inner classes are non-static, so each needs
 * an enclosing dispatcher instance.
 */
package com.melralix.windows;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

class BrowserEventDispatcher extends EventDispatcher {
    /**
     * A listener that is not a BrowserListener, or an event that is not a BrowserEvent, fails here
     * with ClassCastException.
     */
    public class BeforeNavigate
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onBeforeNavigate((BrowserEvent)eventObject);
      }
    }

    /**
     * Delivers through onLoadIntercept, so the class name and the callback name differ.
     */
    public class BlockLoad
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onLoadIntercept((BrowserEvent)eventObject);
      }
    }

    public class ContextMenu
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onContextMenu((BrowserEvent)eventObject);
      }
    }

    public class LinkChange
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onLinkChange((BrowserEvent)eventObject);
      }
    }

    public class NavigationCancelled
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onNavigationCancelled((BrowserEvent)eventObject);
      }
    }

    public class TitleChange
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onTitleChange((BrowserEvent)eventObject);
      }
    }

    public class URLChange
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onURLChange((BrowserEvent)eventObject);
      }
    }
}
