package com.melralix.osx;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.EmptyStackException;

/**
 * Base of the tasks whose caller waits for an answer of the native side.
 * While the AWT event thread waits, a CustomEventQueue is pushed so that
 * events can go on being dispatched; it is popped once the answer is there.
 */
public abstract class ControlResult extends BrowserTask {

    public ControlResult(NativeBrowserCanvas canvas, boolean inEventQueue) {
        super(canvas, inEventQueue);
    }

    public Object getResult() {
        if (!EventQueue.isDispatchThread()) {
            return super.getResult();
        }
        CustomEventQueue queue = new CustomEventQueue(this);
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(queue);
        try {
            return super.getResult();
        } finally {
            queue.pop();
        }
    }

    public static class CustomEventQueue extends EventQueue {
        private final ControlResult controlResult;

        public CustomEventQueue(ControlResult currentControlResult) {
            this.controlResult = currentControlResult;
        }

        public void pop() {
            try {
                super.pop();
            } catch (EmptyStackException ignored) {
                ;
            }

        }
    }
}
