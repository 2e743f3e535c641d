package com.melralix.event;

/**
 * Pre-wired adapter for DOM events.  Just extend this class,
 * and override the methods you need.
 */
public abstract class DOMAdapter implements DOMListener {
	public void onCheckBoxChecked(DOMEvent domEvent) {}
	public void onCheckBoxUnchecked(DOMEvent domEvent) {}
	public void onRadioSelected(DOMEvent domEvent){}

	public void onInputTextChanged(DOMEvent domEvent) {}
	public void onButtonClicked(DOMEvent domEvent) {}
	public void onDropdownChanged(DOMEvent domEvent) {}
}
