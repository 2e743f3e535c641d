/*
 * Routes page-load and network events to their listeners. Each nested functor casts the listener
 * to NetworkListener and the event to NetworkEvent and calls one callback; it is passed with the
 * event to the inherited propogate. The static abortFlag here is also read by
 * EventListenerManager.propogate for every manager type, so a nonzero value shortens drag dispatch
 * as well.
 */
package com.melralix.event.internal;

import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;

import java.util.EventListener;
import java.util.EventObject;

public class NetworkManager extends EventListenerManager
{
	/**
	 * Zero gives full delivery; any nonzero value, positive or negative, counts as set.
	 */
	public static int abortFlag;

	public class DocumentLoad implements Functor {
		public DocumentLoad() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((NetworkListener) eventlistener).onDocumentLoad((NetworkEvent) eventobject);
		}
	}

	public class DocumentStop implements Functor {
		public DocumentStop() {
		}

		/**
		 * The method name differs from the class name: this functor reaches listeners through
		 * onDocumentComplete.
		 */
		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((NetworkListener) eventlistener).onDocumentComplete((NetworkEvent) eventobject);
		}
	}

	public class NetworkError implements Functor {
		public NetworkError() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((NetworkListener) eventlistener).onNetworkError((NetworkEvent) eventobject);
		}
	}

	/**
	 * Header interception and the response are separate functors, so reporting both means two
	 * propogate calls, and the abort flag applies to each call.
	 */
	public class NetworkHttpInterceptHeaders implements Functor {
		public NetworkHttpInterceptHeaders() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((NetworkListener) eventlistener).onHTTPInterceptHeaders((NetworkEvent) eventobject);
		}
	}

	public class NetworkHttpResponse implements Functor {
		public NetworkHttpResponse() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((NetworkListener) eventlistener).onHTTPResponse((NetworkEvent) eventobject);
		}
	}

	public class NetworkStatus implements Functor {
		public NetworkStatus() {
		}

		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((NetworkListener) eventlistener).onNetworkStatus((NetworkEvent) eventobject);
		}
	}

	public class ProgressChange implements Functor {
		public ProgressChange() {
		}

		/**
		 * Progress events go through the same path, so a listener that is slow here holds up every
		 * listener after it in the copied list.
		 */
		public void propogate(EventListener eventlistener, EventObject eventobject) {
			((NetworkListener) eventlistener).onProgressChange((NetworkEvent) eventobject);
		}
	}
}
