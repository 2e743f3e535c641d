package com.melralix.windows;

import com.melralix.dom.windows.Element;
import com.melralix.event.DOMEvent;

/**
 * Fires a DOM element event on a browser canvas.
 *
 */
class DomElementEventPropagator extends BrowserEventTask {

	public static final int DOMCBC = 0;
	public static final int DOMCBU = 1;
	public static final int DOMRS = 2;
	public static final int DOMITC = 3;
	public static final int DOMBC = 4;
	public static final int DOMDC = 5;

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
		case DOMCBC:
			canvas.domCheckBoxCheckedPropogator(domEvent);
			break;

		//Checkbox has been unchecked
		case DOMCBU:
			canvas.domCheckBoxUncheckedPropogator(domEvent);
			break;

		//Radio button has been selected
		case DOMRS:
			canvas.domRadioSelectedPropogator(domEvent);
			break;

		//Input Text onChange event occurred
		case DOMITC:
			canvas.domInputTextChangedPropogator(domEvent);
			break;

		//Button has been clicked
		case DOMBC:
			canvas.domButtonClickedPropogator(domEvent);
			break;

		//Dropdown has been changed
		case DOMDC:
			canvas.domDropdownChangedPropogator(domEvent);
			break;
		}
	}
}
