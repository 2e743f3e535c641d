package com.melralix.event;

/**
 * Event listener for browser related activity.
 */
public class BrowserManager extends EventListenerManager {
}
