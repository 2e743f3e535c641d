/*
 * When run, sends a NetworkEvent with a transaction id and a URL to the canvas's document-stop
 * propagator. The one-argument constructor uses id 0 and an empty URL, so that path never sets a
 * null URL.
 */
package com.melralix.windows;

import com.melralix.event.NetworkEvent;

class DocumentStopTask extends BrowserEventTask
{
	int transactionId;
	String url;
	
	public DocumentStopTask(NativeBrowserCanvas canvas)
	{
		super(canvas);
		this.transactionId = 0;
		this.url = "";
	}
	
	public DocumentStopTask(NativeBrowserCanvas canvas, int transactionId, String url)
	{
		super(canvas);
		this.transactionId = transactionId;
		this.url = url;
	}
	
	public void propogate()
	{
		NetworkEvent event = new NetworkEvent(canvas);
		event.setTransactionId(transactionId);
		event.setURL(url);
		
		canvas.networkDocumentStopPropogator(event);
	}

}
