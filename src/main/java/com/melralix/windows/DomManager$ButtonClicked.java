package com.melralix.windows;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

public class DomManager$ButtonClicked
  implements EventPropagator
{
  private final NetworkEventDispatcher manager;

  public DomManager$ButtonClicked(NetworkEventDispatcher dispatcher)
  {
    this.manager = dispatcher;
  }

  public void propogate(EventListener eventListener, EventObject eventObject)
  {
    ((DOMListener)eventListener).onButtonClicked((DOMEvent)eventObject);
  }
}
