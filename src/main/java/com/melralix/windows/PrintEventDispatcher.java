package com.melralix.windows;

import com.melralix.event.PrintEvent;
import com.melralix.event.PrintListener;

import java.util.EventListener;
import java.util.EventObject;

class PrintEventDispatcher extends EventDispatcher {
    public class StatusChange implements EventPropagator {

        private final PrintEventDispatcher dispatcher;

        public StatusChange() {
            this.dispatcher = PrintEventDispatcher.this;
        }

        public void propogate(EventListener listener, EventObject event) {
            ((PrintListener) listener).onStatusChange((PrintEvent) event);
        }
    }
}
