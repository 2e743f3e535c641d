package com.melralix.event.internal;

/**
 * Listener registry for drag events; all behaviour is inherited unchanged from
 * EventListenerManager.
 */
public class DragManager extends EventListenerManager {}
