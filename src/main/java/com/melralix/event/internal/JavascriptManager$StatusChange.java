package com.melralix.event.internal;

import com.melralix.event.JavascriptEvent;
import com.melralix.event.JavascriptListener;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Targets onJavascriptStatusChange, not a generic status callback; both arguments are cast, so
 * mismatched types throw.
 */
public class JavascriptManager$StatusChange implements EventListenerManager$Functor {
	private final JavascriptManager javascriptManager;

	public JavascriptManager$StatusChange(JavascriptManager javascriptmanager1){
		javascriptManager = javascriptmanager1;
	}

	public void propogate(EventListener eventlistener, EventObject eventobject) {
		((JavascriptListener)eventlistener).onJavascriptStatusChange((JavascriptEvent)eventobject);
	}
}
