/*
 * Holds one EventPropagator per DOMListener callback. Each inner class casts the listener to
 * DOMListener and the event to DOMEvent, then calls the on... method its name matches. Handing a
 * propagator any other listener or event type fails with ClassCastException, so callers must pair
 * these propagators with DOM listeners and DOM events only. The classes are inner, not static, so
 * each instance needs an enclosing DomEventDispatcher.
 */
package com.melralix.windows;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

class DomEventDispatcher extends EventDispatcher {
    public class ButtonClicked
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((DOMListener)eventListener).onButtonClicked((DOMEvent)eventObject);
      }
    }

    public class CheckBoxChecked
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((DOMListener)eventListener).onCheckBoxChecked((DOMEvent)eventObject);
      }
    }

    public class CheckBoxUnchecked
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((DOMListener)eventListener).onCheckBoxUnchecked((DOMEvent)eventObject);
      }
    }

    public class DropdownChanged
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((DOMListener)eventListener).onDropdownChanged((DOMEvent)eventObject);
      }
    }

    public class InputTextChanged
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((DOMListener)eventListener).onInputTextChanged((DOMEvent)eventObject);
      }
    }

    public class RadioSelected
      implements EventPropagator
    {
      public void propogate(EventListener eventListener, EventObject eventObject)
      {
        ((DOMListener)eventListener).onRadioSelected((DOMEvent)eventObject);
      }
    }
}
