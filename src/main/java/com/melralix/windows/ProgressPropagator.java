package com.melralix.windows;

import com.melralix.event.NetworkEvent;

/**
 * Fires a Progress Event.
 *
 */
class ProgressPropagator extends BrowserEventTask {

	int bytesLoaded;
	int bytesTotal;
    int transactionId;
	
	/**
	 * Readys a new object to fire the correct event.
	 *
	 * @param canvas Required to fire the event
	 * @param bytesLoaded So Far, bytes that are loaded
	 * @param bytesTotal Total bytes to be loaded
	 */
	public ProgressPropagator(NativeBrowserCanvas canvas, int bytesLoaded, int bytesTotal) {
		super(canvas);
		this.bytesLoaded = bytesLoaded;
		this.bytesTotal = bytesTotal;
	}

	/**
	 * Readys a new object to fire the correct event.
	 *
	 * @param canvas Required to fire the event
	 * @param bytesLoaded So Far, bytes that are loaded
	 * @param bytesTotal Total bytes to be loaded
     * @param transactionId The transaction ID
	 */
	public ProgressPropagator(NativeBrowserCanvas canvas, int bytesLoaded, int bytesTotal, int transactionId) {
		super(canvas);
		this.bytesLoaded = bytesLoaded;
		this.bytesTotal = bytesTotal;
        this.transactionId=transactionId;
	}
	
	/**
	 * Fires the event
	 */
	public void propogate() {
		NetworkEvent ne = new NetworkEvent(this.canvas);
		ne.setProgress(bytesLoaded, bytesTotal);
        ne.setTransactionId(this.transactionId);
		canvas.networkProgressChangePropogator(ne);
	}
}
