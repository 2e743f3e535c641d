package com.melralix.windows;

import com.melralix.event.ProtocolEvent;

class ProtocolOpenPropagator extends BrowserEventTask {

	ProtocolEvent protocolEvent;
	
	/**
	 * Constructs an object to fire the desired on open event.
	 *
	 * @param canvas The browser to fire the event on
	 * @param url The url requested
	 * @param loadFlags The Load Flags for the request
	 * @param mimeType The MIME Type
	 * @param contentLength The content length
	 * @param encoding The encoding of the content
	 */
	public ProtocolOpenPropagator(
		NativeBrowserCanvas canvas,
		String url,
		int loadFlags,
		int mimeType,
		int contentLength,
		String encoding) {

		super(canvas);
		this.protocolEvent = 
			new ProtocolEvent(canvas, loadFlags, url, mimeType, contentLength, encoding);
	}

	/**
	 * Fires the event
	 */
	public void propogate() {
		canvas.protocolOnOpenPropogater(protocolEvent);
	}
}
