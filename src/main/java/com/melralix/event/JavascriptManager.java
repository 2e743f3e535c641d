package com.melralix.event;

/**
 * Event listener for javascript.
 */
public class JavascriptManager extends EventListenerManager {
}
