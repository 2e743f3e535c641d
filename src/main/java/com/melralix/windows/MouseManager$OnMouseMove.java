package com.melralix.windows;

import java.util.EventListener;
import java.util.EventObject;

public class MouseManager$OnMouseMove implements EventPropagator {
    
    public void propogate(EventListener eventlistener, EventObject eventobject) {}
    
    public MouseManager$OnMouseMove(LinkEventDispatcher mousemanager) {
        mouseManager = mousemanager;
    }

    private final LinkEventDispatcher mouseManager;
}
