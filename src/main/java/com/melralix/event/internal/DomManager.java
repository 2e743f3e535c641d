/*
 * Dispatches DOM form events. Each inner Functor casts the listener to DOMListener and the event
 * to DOMEvent, then calls one callback, and the listener reads the element that was acted on from
 * getTargetElement. The inner classes are not static, so they are built through a DomManager
 * instance.
 */
package com.melralix.event.internal;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

public class DomManager extends EventListenerManager {
	public class ButtonClicked implements Functor {
		public ButtonClicked() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DOMListener) eventlistener).onButtonClicked((DOMEvent) eventobject);
		}
	}

	/**
	 * CheckBoxChecked and CheckBoxUnchecked go to separate callbacks, so a change of check state
	 * reaches only the matching method.
	 */
	public class CheckBoxChecked implements Functor {
		public CheckBoxChecked() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DOMListener) eventlistener).onCheckBoxChecked((DOMEvent) eventobject);
		}
	}

	public class CheckBoxUnchecked implements Functor {
		public CheckBoxUnchecked() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DOMListener) eventlistener).onCheckBoxUnchecked((DOMEvent) eventobject);
		}
	}

	public class InputTextChanged implements Functor {
		public InputTextChanged() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DOMListener) eventlistener).onInputTextChanged((DOMEvent) eventobject);
		}
	}

	public class RadioSelected implements Functor {
		public RadioSelected() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DOMListener) eventlistener).onRadioSelected((DOMEvent) eventobject);
		}
	}
}
