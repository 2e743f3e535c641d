/*
 * Registry for WindowListener objects, with propagators for new-window, destroy and resize events.
 * PopupFrame implements all three callbacks: it opens a nested popup, disposes itself, or applies
 * the size.
 */
package com.melralix.windows;

import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.util.EventListener;
import java.util.EventObject;

class WindowEventDispatcher extends EventDispatcher {
    public class NewWindow implements EventPropagator {

        public void propogate(EventListener listener, EventObject event) {
            ((WindowListener) listener).onNewWindow((WindowEvent) event);
        }
    }

    public class WindowDestroy implements EventPropagator {

        public void propogate(EventListener listener, EventObject event) {
            ((WindowListener) listener).onWindowDestroy((WindowEvent) event);
        }
    }

    /**
     * Delivers to onWindowResize, whose PopupFrame version ignores dimensions of 1 or less.
     */
    public class WindowResize implements EventPropagator {

        public void propogate(EventListener listener, EventObject event) {
            ((WindowListener) listener).onWindowResize((WindowEvent) event);
        }
    }
}
