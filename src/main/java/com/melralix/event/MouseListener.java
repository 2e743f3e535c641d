package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for mouse events on the browser canvas.
 */
public interface MouseListener extends EventListener {
	public void onClick(MouseEvent mouseEvent);
	public void onDoubleClick(MouseEvent mouseEvent);
	public void onMouseDown(MouseEvent mouseEvent);
	public void onMouseUp(MouseEvent mouseEvent);
}
