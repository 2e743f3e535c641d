package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for size changes of a document.
 */
public interface SizeListener extends EventListener {
	public void onSizeChange(SizeEvent sizeEvent);
}
