/*
 * Registry for NetworkListener objects. Each inner EventPropagator maps one network notification
 * onto one listener callback, and is passed with a NetworkEvent to the inherited propogate. A
 * listener that is not a NetworkListener, or an event that is not a NetworkEvent, fails with
 * ClassCastException.
 */
package com.melralix.windows;

import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;

import java.util.EventListener;
import java.util.EventObject;

class NetworkEventDispatcher extends EventDispatcher {
    public class ProgressChange implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((NetworkListener) eventlistener).onProgressChange((NetworkEvent) eventobject);
        }
    }

    public class DocumentLoad implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((NetworkListener) eventlistener).onDocumentLoad((NetworkEvent) eventobject);
        }
    }

    /**
     * DocumentStop delivers through onDocumentComplete, so the class name and the callback name
     * differ.
     */
    public class DocumentStop implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((NetworkListener) eventlistener).onDocumentComplete((NetworkEvent) eventobject);
        }
    }

    public class HTTPResponse implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((NetworkListener) eventlistener).onHTTPResponse((NetworkEvent) eventobject);
        }
    }

    /**
     * Navigation errors reach listeners as onNetworkError.
     */
    public class NavigateError implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((NetworkListener) eventlistener).onNetworkError((NetworkEvent) eventobject);
        }
    }

    /**
     * Delivers intercepted HTTP headers through onHTTPInterceptHeaders.
     */
    public class NetworkHttpInterceptHeaders implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((NetworkListener) eventlistener).onHTTPInterceptHeaders((NetworkEvent) eventobject);
        }
    }
}
