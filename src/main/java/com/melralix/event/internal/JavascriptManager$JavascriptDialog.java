package com.melralix.event.internal;

import com.melralix.event.JavascriptEvent;
import com.melralix.event.JavascriptListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Delivers a JavascriptEvent to onJavascriptDialog; with abortFlag nonzero only the first
 * registered listener receives it.
 */
public class JavascriptManager$JavascriptDialog implements EventListenerManager$Functor {
	private final JavascriptManager javascriptManager;

	public JavascriptManager$JavascriptDialog(JavascriptManager javascriptmanager1) {
		javascriptManager = javascriptmanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((JavascriptListener)eventlistener).onJavascriptDialog((JavascriptEvent)eventobject);
	}
}
