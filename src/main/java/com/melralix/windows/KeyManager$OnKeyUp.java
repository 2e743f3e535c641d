package com.melralix.windows;

import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;

import java.util.EventListener;
import java.util.EventObject;

public class KeyManager$OnKeyUp implements EventPropagator {
    
    public void propogate(EventListener eventlistener, EventObject eventobject) {
        ((KeyListener) eventlistener).onKeyUp((KeyEvent) eventobject);
    }
    
    public KeyManager$OnKeyUp(ContextMenuDispatcher keymanager) {
        keyManager = keymanager;
    }

    private final ContextMenuDispatcher keyManager;
}
