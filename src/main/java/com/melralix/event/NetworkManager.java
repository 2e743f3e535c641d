package com.melralix.event;

/**
 * Event listener for network events.
 */
public class NetworkManager extends EventListenerManager {
}
