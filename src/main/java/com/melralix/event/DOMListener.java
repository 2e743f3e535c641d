package com.melralix.event;

import java.util.EventListener;

/**
 * This event interface is used to handle DOM form interaction.
 */
public interface DOMListener extends EventListener {
	public void onCheckBoxChecked(DOMEvent domEvent); 
	public void onCheckBoxUnchecked(DOMEvent domEvent); 
	public void onRadioSelected(DOMEvent domEvent);
	public void onInputTextChanged(DOMEvent domEvent); 
	public void onButtonClicked(DOMEvent domEvent); 
	public void onDropdownChanged(DOMEvent domEvent);
}
