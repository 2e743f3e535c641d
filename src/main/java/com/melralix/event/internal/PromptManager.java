/*
 * Forwards a PromptEvent to onPromptDialog of a PromptListener through its single inner Functor,
 * PromptDialog, which casts both arguments first.
 */
package com.melralix.event.internal;

import com.melralix.event.PromptEvent;
import com.melralix.event.PromptListener;

import java.util.EventListener;
import java.util.EventObject;

public class PromptManager extends EventListenerManager {
	public class PromptDialog implements Functor {
		public PromptDialog() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((PromptListener) eventlistener).onPromptDialog((PromptEvent) eventobject);
		}
	}
}
