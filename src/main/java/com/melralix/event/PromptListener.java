package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for prompt, alert and file download dialogs.
 */
public interface PromptListener extends EventListener {
	public void onPromptDialog(PromptEvent promptEvent);
}
