package com.melralix.event;

/**
 * Event listener for keyboard events.
 */
public class KeyManager extends EventListenerManager {
}
