package com.melralix.windows;

import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.util.EventListener;
import java.util.EventObject;

class WindowEventDispatcher extends EventDispatcher {
    public class NewWindow implements EventPropagator {

        private final WindowEventDispatcher dispatcher;

        public NewWindow() {
            this.dispatcher = WindowEventDispatcher.this;
        }

        public void propogate(EventListener listener, EventObject event) {
            ((WindowListener) listener).onNewWindow((WindowEvent) event);
        }
    }

    public class WindowDestroy implements EventPropagator {

        private final WindowEventDispatcher dispatcher;

        public WindowDestroy() {
            this.dispatcher = WindowEventDispatcher.this;
        }

        public void propogate(EventListener listener, EventObject event) {
            ((WindowListener) listener).onWindowDestroy((WindowEvent) event);
        }
    }

    public class WindowResize implements EventPropagator {

        private final WindowEventDispatcher dispatcher;

        public WindowResize() {
            this.dispatcher = WindowEventDispatcher.this;
        }

        public void propogate(EventListener listener, EventObject event) {
            ((WindowListener) listener).onWindowResize((WindowEvent) event);
        }
    }
}
