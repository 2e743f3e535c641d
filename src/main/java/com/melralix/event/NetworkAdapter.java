package com.melralix.event;

/**
 * Pre-wired adapter for network events.  Just extend this class,
 * and override the methods you need.
 */
public abstract class NetworkAdapter implements NetworkListener {
	public void onDocumentLoad(NetworkEvent networkEvent) {}
	public void onDocumentComplete(NetworkEvent networkEvent) {}
	public void onNetworkError(NetworkEvent networkEvent) {}
	public void onNetworkStatus(NetworkEvent networkEvent) {}
	public void onProgressChange(NetworkEvent networkEvent) {}
	public void onHTTPInterceptHeaders(NetworkEvent networkEvent) {}
	public void onHTTPResponse(NetworkEvent networkEvent) {}
}
