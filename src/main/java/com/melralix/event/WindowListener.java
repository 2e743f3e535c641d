package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for new, resized and destroyed browser windows.
 */
public interface WindowListener extends EventListener {
	public void onNewWindow(WindowEvent windowEvent);
	public void onWindowDestroy(WindowEvent windowEvent);
	public void onWindowResize(WindowEvent windowEvent);
}
