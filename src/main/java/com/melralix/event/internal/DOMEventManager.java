package com.melralix.event.internal;

import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;

import java.util.EventListener;
import java.util.EventObject;

public class DOMEventManager extends EventListenerManager {
	/**
	 * Sends a DOMEvent to onButtonClicked; dispatch is identical to DomManager.ButtonClicked,
	 * differing only in owning manager.
	 */
	public class ButtonClicked implements Functor {
		public ButtonClicked() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DOMListener) eventlistener).onButtonClicked((DOMEvent) eventobject);
		}
	}

	/**
	 * Sends a DOMEvent to onCheckBoxChecked; dispatch is identical to DomManager.CheckBoxChecked apart
	 * from the owner.
	 */
	public class CheckBoxChecked implements Functor {
		public CheckBoxChecked() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DOMListener) eventlistener).onCheckBoxChecked((DOMEvent) eventobject);
		}
	}

	/**
	 * Sends a DOMEvent to onCheckBoxUnchecked; dispatch matches DomManager.CheckBoxUnchecked apart
	 * from the owning manager.
	 */
	public class CheckBoxUnchecked implements Functor {
		public CheckBoxUnchecked() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DOMListener) eventlistener).onCheckBoxUnchecked((DOMEvent) eventobject);
		}
	}

	/**
	 * Sends a DOMEvent to onInputTextChanged; dispatch matches DomManager.InputTextChanged apart from
	 * the owning manager.
	 */
	public class InputTextChanged implements Functor {
		public InputTextChanged() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DOMListener) eventlistener).onInputTextChanged((DOMEvent) eventobject);
		}
	}

	/**
	 * Sends a DOMEvent to onRadioSelected; dispatch matches DomManager.RadioSelected apart from the
	 * owning manager type.
	 */
	public class RadioSelected implements Functor {
		public RadioSelected() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((DOMListener) eventlistener).onRadioSelected((DOMEvent) eventobject);
		}
	}
}
