package com.melralix.event;

/**
 * Event listener for mouse events.
 */
public class MouseManager extends EventListenerManager {
}
