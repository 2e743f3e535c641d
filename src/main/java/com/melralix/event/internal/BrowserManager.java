/*
 * Turns browser events into calls on BrowserListener. Each inner class implements Functor, and its
 * propogate casts the listener to BrowserListener and the event to BrowserEvent, then calls one
 * callback. The inner classes are not static, so each must be created through a BrowserManager
 * instance.
 */
package com.melralix.event.internal;

import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;

import java.util.EventListener;
import java.util.EventObject;

public class BrowserManager extends EventListenerManager {
	/**
	 * Delivers to onBeforeNavigate; a listener or event of any other type fails the cast with a
	 * ClassCastException.
	 */
	public class BeforeNavigate implements Functor {
		public BeforeNavigate() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((BrowserListener) eventlistener).onBeforeNavigate((BrowserEvent) eventobject);
		}
	}

	/**
	 * Despite its name, this functor calls onLoadIntercept.
	 */
	public class BlockLoad implements Functor {
		public BlockLoad() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((BrowserListener) eventlistener).onLoadIntercept((BrowserEvent) eventobject);
		}
	}

	public class LinkChange implements Functor {
		public LinkChange() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((BrowserListener) eventlistener).onLinkChange((BrowserEvent) eventobject);
		}
	}

	/**
	 * Calls onNavigationCancelled, which is spelled with two l's unlike the class name.
	 */
	public class NavigationCanceled implements Functor {
		public NavigationCanceled() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((BrowserListener) eventlistener).onNavigationCancelled((BrowserEvent) eventobject);
		}
	}

	public class TitleChange implements Functor {
		public TitleChange() {
		}
	
		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((BrowserListener) eventlistener).onTitleChange((BrowserEvent) eventobject);
		}
	}

	public class URLChange implements Functor {
		public URLChange() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((BrowserListener) eventlistener).onURLChange((BrowserEvent) eventobject);
		}
	}
}
