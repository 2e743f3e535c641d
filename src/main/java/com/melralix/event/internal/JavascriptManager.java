/*
 * Dispatches JavascriptEvent objects to JavascriptListener callbacks through two inner Functor
 * classes, each of which casts both arguments before the call.
 */
package com.melralix.event.internal;

import com.melralix.event.JavascriptEvent;
import com.melralix.event.JavascriptListener;

import java.util.EventListener;
import java.util.EventObject;

public class JavascriptManager extends EventListenerManager {
	/**
	 * The listener gets the same event object, so a blockDialog call it makes is seen through
	 * getBlockDialog afterwards.
	 */
	public class JavascriptDialog implements Functor {
		public JavascriptDialog() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((JavascriptListener)eventlistener).onJavascriptDialog((JavascriptEvent)eventobject);
		}
	}

	public class StatusChange implements Functor {
		public StatusChange(){
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((JavascriptListener)eventlistener).onJavascriptStatusChange((JavascriptEvent)eventobject);
		}
	}
}
