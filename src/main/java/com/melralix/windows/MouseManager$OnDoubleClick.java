package com.melralix.windows;

import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;

import java.util.EventListener;
import java.util.EventObject;

public class MouseManager$OnDoubleClick implements EventPropagator {
    
    public void propogate(EventListener eventlistener, EventObject eventobject) {
        ((MouseListener) eventlistener).onDoubleClick((MouseEvent) eventobject);
    }
    
    public MouseManager$OnDoubleClick(LinkEventDispatcher mousemanager) {
        mouseManager = mousemanager;
    }

    private final LinkEventDispatcher mouseManager;
}
