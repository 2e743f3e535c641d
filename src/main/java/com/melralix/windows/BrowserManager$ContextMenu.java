package com.melralix.windows;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

public class BrowserManager$ContextMenu
  implements EventPropagator
{
  private final BrowserEventDispatcher manager;

  public BrowserManager$ContextMenu(BrowserEventDispatcher dispatcher)
  {
    this.manager = dispatcher;
  }

  public void propogate(EventListener eventListener, EventObject eventObject)
  {
    ((BrowserListener)eventListener).onContextMenu((BrowserEvent)eventObject);
  }
}
