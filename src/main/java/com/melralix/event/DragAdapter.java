package com.melralix.event;

/**
 * Pre-wired adapter for drag events.  Just extend this class,
 * and override the methods you need.
 */
public abstract class DragAdapter implements DragListener {
	public void onDragEnter(DragEvent dragEvent) {}
	public void onDragOver(DragEvent dragEvent) {}
	public void onDragExit(DragEvent dragEvent) {}
	public void onDragDrop(DragEvent dragEvent) {}
	public void onDragGesture(DragEvent dragEvent) {}
}
