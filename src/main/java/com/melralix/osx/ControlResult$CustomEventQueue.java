package com.melralix.osx;

import java.awt.EventQueue;
import java.util.EmptyStackException;

public class ControlResult$CustomEventQueue extends EventQueue {
    private final ControlResult controlResult;

    public ControlResult$CustomEventQueue(ControlResult currentControlResult) {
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
