package com.melralix.windows;

import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;

import java.util.EventListener;
import java.util.EventObject;

class LinkEventDispatcher extends EventDispatcher {
    public class OnClick implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((MouseListener) eventlistener).onClick((MouseEvent) eventobject);
        }

        public OnClick() {
            mouseManager = LinkEventDispatcher.this;
        }

        private final LinkEventDispatcher mouseManager;
    }

    public class OnDoubleClick implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((MouseListener) eventlistener).onDoubleClick((MouseEvent) eventobject);
        }

        public OnDoubleClick() {
            mouseManager = LinkEventDispatcher.this;
        }

        private final LinkEventDispatcher mouseManager;
    }

    public class OnMouseDown implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((MouseListener) eventlistener).onMouseDown((MouseEvent) eventobject);
        }

        public OnMouseDown() {
            mouseManager = LinkEventDispatcher.this;
        }

        private final LinkEventDispatcher mouseManager;
    }

    public class OnMouseMove implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {}

        public OnMouseMove() {
            mouseManager = LinkEventDispatcher.this;
        }

        private final LinkEventDispatcher mouseManager;
    }

    public class OnMouseUp implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((MouseListener) eventlistener).onMouseUp((MouseEvent) eventobject);
        }

        public OnMouseUp() {
            mouseManager = LinkEventDispatcher.this;
        }

        private final LinkEventDispatcher mouseManager;
    }
}
