/*
 * Three inner propagators route a key event to the KeyListener callback of the same name. Each
 * casts the listener to KeyListener and the event to the library's KeyEvent, not the AWT class, so
 * any other pair fails with ClassCastException.
 */
package com.melralix.windows;

import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;

import java.util.EventListener;
import java.util.EventObject;

class KeyEventDispatcher extends EventDispatcher {
    public class OnKeyDown implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((KeyListener) eventlistener).onKeyDown((KeyEvent) eventobject);
        }
    }

    public class OnKeyPress implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((KeyListener) eventlistener).onKeyPress((KeyEvent) eventobject);
        }
    }

    public class OnKeyUp implements EventPropagator {

        public void propogate(EventListener eventlistener, EventObject eventobject) {
            ((KeyListener) eventlistener).onKeyUp((KeyEvent) eventobject);
        }
    }
}
