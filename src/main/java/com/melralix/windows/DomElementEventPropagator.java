package com.melralix.windows;

import com.melralix.dom.windows.Element;
import com.melralix.event.DOMEvent;

/**
 * Fires a DOM element event on a browser canvas.
 *
 */
class DomElementEventPropagator extends BrowserEventTask {

	public static final int CHECKBOX_CHECKED = 0;
	public static final int CHECKBOX_UNCHECKED = 1;
	public static final int RADIO_SELECTED = 2;
	public static final int INPUT_TEXT_CHANGED = 3;
	public static final int BUTTON_CLICKED = 4;
	public static final int DROPDOWN_CHANGED = 5;

	protected int eventType;
	protected Element target;

	/**
	 * Builds the desired event dispatch object.  The eventType parameter
	 * here must match one of the constants found in this class.
	 *
	 * @param canvas The browser to fire the event on
	 * @param eventType The type of event to fire
	 * @param target The DOM element the event is targeted at
	 */
	public DomElementEventPropagator(
		NativeBrowserCanvas canvas,
		int eventType,
		Element target) {

		super(canvas);
		this.eventType = eventType;
		this.target = target;
	}

	/**
	 * Fires the desired event
	 */
	public void propogate() {
		
		DOMEvent domEvent = new DOMEvent(canvas);
		domEvent.setTargetElement(target);

		switch (eventType) {
		//Checkbox has been checked
		case CHECKBOX_CHECKED:
			canvas.domCheckBoxCheckedPropogator(domEvent);
			break;

		//Checkbox has been unchecked
		case CHECKBOX_UNCHECKED:
			canvas.domCheckBoxUncheckedPropogator(domEvent);
			break;

		//Radio button has been selected
		case RADIO_SELECTED:
			canvas.domRadioSelectedPropogator(domEvent);
			break;

		//Input Text onChange event occurred
		case INPUT_TEXT_CHANGED:
			canvas.domInputTextChangedPropogator(domEvent);
			break;

		//Button has been clicked
		case BUTTON_CLICKED:
			canvas.domButtonClickedPropogator(domEvent);
			break;

		//Dropdown has been changed
		case DROPDOWN_CHANGED:
			canvas.domDropdownChangedPropogator(domEvent);
			break;
		}
	}
}
