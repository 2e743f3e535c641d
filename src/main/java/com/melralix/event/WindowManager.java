package com.melralix.event;

/**
 * Event listener for window events.
 */
public class WindowManager extends EventListenerManager {
}
