package com.melralix.windows;

import com.melralix.event.NetworkEvent;

/**
 * Fires a NetworkEvent object signifying navigation failed.
 *
 */
class NavigateErrorPropagator extends BrowserEventTask {

	protected String strURL;
	protected String strFrame;
	protected int iStatusCode;
	int transactionId=0;
	
	/**
	 * Creates a new object.
	 *
	 * @param canvas The NativeBrowserCanvas to use to launch the event
	 * @param strURL The URL that was requested
	 * @param strFrame The target frame of navigation
	 * @param iStatusCode The status code from the error
	 */
	public NavigateErrorPropagator(NativeBrowserCanvas canvas, String strURL, String strFrame, int iStatusCode) {
		super(canvas);
		this.strURL = strURL;
		this.strFrame = strFrame;
		this.iStatusCode = iStatusCode;
	}    
	
	/**
	 * Creates a new object.
	 *
	 * @param canvas The NativeBrowserCanvas to use to launch the event
	 * @param strURL The URL that was requested
	 * @param strFrame The target frame of navigation
	 * @param iStatusCode The status code from the error
	 * @param transactionId The transaction ID
	 */
	public NavigateErrorPropagator(NativeBrowserCanvas canvas, String strURL, String strFrame, int iStatusCode, int transactionId) {
		super(canvas);
		this.strURL = strURL;
		this.strFrame = strFrame;
		this.iStatusCode = iStatusCode;
		this.transactionId = transactionId;
	}    	

	/**
	 * Fires the event
	 */
	public void propogate() {
		NetworkEvent be = new NetworkEvent(this.canvas);
		
		//Set all the values
		be.setURL(strURL);
		be.setFrame(strFrame);
		be.setStatus(iStatusCode);
		be.setTransactionId(this.transactionId);
		canvas.networkNavigateErrorPropogator(be);
	}    
}
