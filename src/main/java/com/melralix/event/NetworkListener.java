/*
 * Callbacks for the canvas's network activity: a document starting to load and completing, errors,
 * status and progress, and intercepted HTTP headers and responses, each receiving a NetworkEvent.
 */
package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for network activity of the browser canvas.
 */
public interface NetworkListener extends EventListener {
	public void onDocumentLoad(NetworkEvent networkEvent);
	public void onDocumentComplete(NetworkEvent networkEvent);
	public void onNetworkError(NetworkEvent networkEvent);
	public void onNetworkStatus(NetworkEvent networkEvent);
	public void onProgressChange(NetworkEvent networkEvent);
	public void onHTTPInterceptHeaders(NetworkEvent networkEvent);
	public void onHTTPResponse(NetworkEvent networkEvent);
}
