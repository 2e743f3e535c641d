package com.melralix.windows;

import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;

import java.util.EventListener;
import java.util.EventObject;

public class KeyManager$OnKeyPress implements EventPropagator {
    
    public void propogate(EventListener eventlistener, EventObject eventobject) {
        ((KeyListener) eventlistener).onKeyPress((KeyEvent) eventobject);
    }
    
    public KeyManager$OnKeyPress(ContextMenuDispatcher keymanager) {
        keyManager = keymanager;
    }

    private final ContextMenuDispatcher keyManager;
}
