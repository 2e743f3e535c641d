package com.melralix.windows;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

public class DOMManager2$ButtonClicked
  implements EventPropagator
{
  private final PromptEventDispatcher manager;

  public DOMManager2$ButtonClicked(PromptEventDispatcher dispatcher)
  {
    this.manager = dispatcher;
  }

  public void propogate(EventListener eventListener, EventObject eventObject)
  {
    ((DOMListener)eventListener).onButtonClicked((DOMEvent)eventObject);
  }
}
