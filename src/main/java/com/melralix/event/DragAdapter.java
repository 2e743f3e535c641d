package com.melralix.event;

/**
 * Pre-wired adapter for drag events.  Just extend this class,
 * and override the methods you need.
 */
public abstract class DragAdapter implements DragListener {
	public void onDragEnter(DragEvent domEvent) {}
	public void onDragOver(DragEvent domEvent) {}
	public void onDragExit(DragEvent domEvent) {}
	public void onDragDrop(DragEvent domEvent) {}
	public void onDragGesture(DragEvent domEvent) {}
}
