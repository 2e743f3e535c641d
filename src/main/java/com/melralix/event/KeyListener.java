package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for key events on the browser canvas.
 */
public interface KeyListener extends EventListener {
	public void onKeyDown(KeyEvent keyEvent);
	public void onKeyPress(KeyEvent keyEvent);
	public void onKeyUp(KeyEvent keyEvent);
}
