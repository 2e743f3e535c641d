package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for drag and drop events on the browser canvas.
 */
public interface DragListener extends EventListener {
	public void onDragEnter(DragEvent domEvent);
	public void onDragOver(DragEvent domEvent);
	public void onDragExit(DragEvent domEvent);	
	public void onDragDrop(DragEvent domEvent);
	public void onDragGesture(DragEvent domEvent);
}
