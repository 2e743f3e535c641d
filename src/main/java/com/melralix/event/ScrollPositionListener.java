package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for scroll position changes of a document.
 */
public interface ScrollPositionListener extends EventListener {
	public void onScrollPositionChange(ScrollEvent scrollEvent);
}
