/*
 * Registry for PrintListener objects; its only propagator, StatusChange, delivers a PrintEvent to
 * onStatusChange through the inherited propogate.
 */
package com.melralix.windows;

import com.melralix.event.PrintEvent;
import com.melralix.event.PrintListener;

import java.util.EventListener;
import java.util.EventObject;

class PrintEventDispatcher extends EventDispatcher {
    public class StatusChange implements EventPropagator {

        public void propogate(EventListener listener, EventObject event) {
            ((PrintListener) listener).onStatusChange((PrintEvent) event);
        }
    }
}
