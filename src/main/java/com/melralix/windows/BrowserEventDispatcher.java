package com.melralix.windows;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

class BrowserEventDispatcher extends EventDispatcher {
    public class BeforeNavigate
      implements EventPropagator
    {
      private final BrowserEventDispatcher manager;

      public BeforeNavigate()
      {
        this.manager = BrowserEventDispatcher.this;
      }

      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onBeforeNavigate((BrowserEvent)eventObject);
      }
    }

    public class BlockLoad
      implements EventPropagator
    {
      private final BrowserEventDispatcher manager;

      public BlockLoad()
      {
        this.manager = BrowserEventDispatcher.this;
      }

      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onLoadIntercept((BrowserEvent)eventObject);
      }
    }

    public class ContextMenu
      implements EventPropagator
    {
      private final BrowserEventDispatcher manager;

      public ContextMenu()
      {
        this.manager = BrowserEventDispatcher.this;
      }

      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onContextMenu((BrowserEvent)eventObject);
      }
    }

    public class LinkChange
      implements EventPropagator
    {
      private final BrowserEventDispatcher manager;

      public LinkChange()
      {
        this.manager = BrowserEventDispatcher.this;
      }

      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onLinkChange((BrowserEvent)eventObject);
      }
    }

    public class NavigationCancelled
      implements EventPropagator
    {
      private final BrowserEventDispatcher manager;

      public NavigationCancelled()
      {
        this.manager = BrowserEventDispatcher.this;
      }

      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onNavigationCancelled((BrowserEvent)eventObject);
      }
    }

    public class TitleChange
      implements EventPropagator
    {
      private final BrowserEventDispatcher manager;

      public TitleChange()
      {
        this.manager = BrowserEventDispatcher.this;
      }

      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onTitleChange((BrowserEvent)eventObject);
      }
    }

    public class URLChange
      implements EventPropagator
    {
      private final BrowserEventDispatcher manager;

      public URLChange()
      {
        this.manager = BrowserEventDispatcher.this;
      }

      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((BrowserListener)eventListener).onURLChange((BrowserEvent)eventObject);
      }
    }
}
