package com.melralix.windows;

import com.melralix.event.PrintEvent;
import com.melralix.event.PrintListener;

import java.util.EventListener;
import java.util.EventObject;

public class PrintManager$StatusChange implements EventPropagator {

    private final PrintEventDispatcher dispatcher;

    public PrintManager$StatusChange(PrintEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void propogate(EventListener listener, EventObject event) {
        ((PrintListener) listener).onStatusChange((PrintEvent) event);
    }
}
