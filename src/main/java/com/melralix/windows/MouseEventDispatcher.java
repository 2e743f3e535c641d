/*
 * Inner propagators route a mouse event to the MouseListener callback whose name they match. Each
 * first casts the listener and the event to the library's MouseListener and MouseEvent types, and
 * a wrong type fails with ClassCastException.
 */
package com.melralix.windows;

import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;

import java.util.EventListener;
import java.util.EventObject;

class MouseEventDispatcher extends EventDispatcher {
    public class OnClick implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((MouseListener) eventlistener).onClick((MouseEvent) eventobject);
        }
    }

    public class OnDoubleClick implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((MouseListener) eventlistener).onDoubleClick((MouseEvent) eventobject);
        }
    }

    public class OnMouseDown implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((MouseListener) eventlistener).onMouseDown((MouseEvent) eventobject);
        }
    }

    /**
     * This propagate has an empty body, so a move event reaches no listener, and since nothing is
     * cast, any argument types pass through.
     */
    public class OnMouseMove implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {}
    }

    public class OnMouseUp implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((MouseListener) eventlistener).onMouseUp((MouseEvent) eventobject);
        }
    }
}
