package com.melralix.windows;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

public class DomManager$CheckBoxUnchecked
  implements EventPropagator
{
  private final NetworkEventDispatcher manager;

  public DomManager$CheckBoxUnchecked(NetworkEventDispatcher dispatcher)
  {
    this.manager = dispatcher;
  }

  public void propogate(EventListener eventListener, EventObject eventObject)
  {
    ((DOMListener)eventListener).onCheckBoxUnchecked((DOMEvent)eventObject);
  }
}
