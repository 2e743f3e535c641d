package com.melralix.windows;

import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;

import java.util.EventListener;
import java.util.EventObject;

class ContextMenuDispatcher extends EventDispatcher {
    public class OnKeyDown implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((KeyListener) eventlistener).onKeyDown((KeyEvent) eventobject);
        }

        public OnKeyDown() {
            keyManager = ContextMenuDispatcher.this;
        }

        private final ContextMenuDispatcher keyManager;
    }

    public class OnKeyPress implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((KeyListener) eventlistener).onKeyPress((KeyEvent) eventobject);
        }

        public OnKeyPress() {
            keyManager = ContextMenuDispatcher.this;
        }

        private final ContextMenuDispatcher keyManager;
    }

    public class OnKeyUp implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((KeyListener) eventlistener).onKeyUp((KeyEvent) eventobject);
        }

        public OnKeyUp() {
            keyManager = ContextMenuDispatcher.this;
        }

        private final ContextMenuDispatcher keyManager;
    }
}
