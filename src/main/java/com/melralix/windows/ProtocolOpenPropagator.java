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
	 * @param requestId The id of the request
	 * @param errorCode The error code of the request
	 * @param postData The POST data of the request
	 */
	public ProtocolOpenPropagator(
		NativeBrowserCanvas canvas,
		String url,
		int loadFlags,
		int requestId,
		int errorCode,
		String postData) {

		super(canvas);
		this.protocolEvent = 
			new ProtocolEvent(canvas, loadFlags, url, requestId, errorCode, postData);
	}

	/**
	 * Fires the event
	 */
	public void propogate() {
		canvas.protocolOnOpenPropogater(protocolEvent);
	}
}
