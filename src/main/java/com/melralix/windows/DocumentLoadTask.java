/*
 * When run, sends a NetworkEvent carrying only a transaction id to the canvas's document-load
 * propagator. The one-argument constructor uses id 0.
 */
package com.melralix.windows;

import com.melralix.event.NetworkEvent;

class DocumentLoadTask extends BrowserEventTask
{
	int transactionId;

	public DocumentLoadTask(NativeBrowserCanvas canvas)
	{
		super(canvas);
		this.transactionId = 0;
	}
	
	public DocumentLoadTask(NativeBrowserCanvas canvas, int transactionId)
	{
		super(canvas);
		this.transactionId = transactionId;
	}
	
	public void propogate()
	{
		NetworkEvent event = new NetworkEvent(canvas);
		event.setTransactionId(transactionId);
		
		canvas.networkDocumentLoadPropogator(event);
		
	}

}
