package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for javascript status changes and javascript dialogs.
 */
public interface JavascriptListener extends EventListener {
	public void onJavascriptDialog(JavascriptEvent javascriptEvent);
	public void onJavascriptStatusChange(JavascriptEvent javascriptEvent);
}
