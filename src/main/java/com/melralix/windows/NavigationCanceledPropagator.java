package com.melralix.windows;

import com.melralix.event.BrowserEvent;

/**
 * Fires a BrowserEvent object signifying navigation was cancelled.
 *
 */
class NavigationCanceledPropagator extends BrowserEventTask {

	public String strURL;
	public String POSTData;
	public String TargetFrameName;
	public String Headers;
	int transactionId=0;
	/**
	 * Defines a new navigation canceled object.
	 *
	 * @param canvas The object to use to fire the event
	 * @param strURL The requested URI
	 * @param PostData POSTDATA associated with the request
	 * @param TargetFrameName Target frame for navigation
	 * @param Headers Headers from the request
	 */
	public NavigationCanceledPropagator(
		NativeBrowserCanvas canvas,
		String strURL,
		String PostData,
		String TargetFrameName,
		String Headers) {

		super(canvas);
		this.strURL = strURL;
		this.POSTData = PostData;
		this.TargetFrameName = TargetFrameName;
		this.Headers = Headers;
	}

	public NavigationCanceledPropagator(
		NativeBrowserCanvas canvas,
		String strURL,
		String PostData,
		String TargetFrameName,
		String Headers,
		int transactionId) {

		super(canvas);
		this.strURL = strURL;
		this.POSTData = PostData;
		this.TargetFrameName = TargetFrameName;
		this.Headers = Headers;
		this.transactionId = transactionId;
	}	
	
	/**
	 * Fires the event
	 */
	public void propogate() {
		BrowserEvent be = new BrowserEvent(canvas);

		be.setURL(strURL);
		be.setPOSTData(POSTData);
		be.setTargetFrame(TargetFrameName);
		be.setHeaders(Headers);
		be.setTransactionId(transactionId);

		canvas.browserNavigationCanceledPropogator(be);
	}    
}
