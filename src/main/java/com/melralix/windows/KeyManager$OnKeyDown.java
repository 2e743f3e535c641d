package com.melralix.windows;

import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;

import java.util.EventListener;
import java.util.EventObject;

public class KeyManager$OnKeyDown implements EventPropagator {
    
    public void propogate(EventListener eventlistener, EventObject eventobject) {
        ((KeyListener) eventlistener).onKeyDown((KeyEvent) eventobject);
    }
    
    public KeyManager$OnKeyDown(ContextMenuDispatcher keymanager) {
        keyManager = keymanager;
    }

    private final ContextMenuDispatcher keyManager;
}
