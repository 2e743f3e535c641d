package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for drag and drop events on the browser canvas.
 */
public interface DragListener extends EventListener {
	public void onDragEnter(DragEvent dragEvent);
	public void onDragOver(DragEvent dragEvent);
	public void onDragExit(DragEvent dragEvent);	
	public void onDragDrop(DragEvent dragEvent);
	public void onDragGesture(DragEvent dragEvent);
}
