package com.melralix.event;

/**
 * Pre-wired adapter for window events.  Just extend this class,
 * and override the methods you need.
 */
public abstract class WindowAdapter implements WindowListener {
	public void onNewWindow(WindowEvent windowEvent) {}
	public void onWindowDestroy(WindowEvent windowEvent) {}
	public void onWindowResize(WindowEvent windowEvent) {}
}
