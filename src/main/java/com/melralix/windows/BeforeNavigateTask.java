/*
 * Carries the arguments of a before-navigate notification and, when run, copies them into a
 * BrowserEvent that it hands to the canvas's before-navigate propagator. The three constructors
 * differ only in their defaults: the shortest sets transaction id 0 and topFrame true, the next
 * takes the id, and the last takes both.
 */
package com.melralix.windows;

import com.melralix.event.BrowserEvent;

class BeforeNavigateTask extends BrowserEventTask
{
	public String strURL;
	public String POSTData;
	public String TargetFrameName;
	public String Headers;
	/**
	 * Zero unless a constructor supplies it.
	 */
	int transactionId;
	/**
	 * True unless the seven-argument constructor passes false.
	 */
	boolean topFrame;
	
	public BeforeNavigateTask(NativeBrowserCanvas canvas,String strURL,
							  String POSTData,String TargetFrameName,
							  String Headers)
	{
		super(canvas);
		this.transactionId = 0;
		this.strURL = strURL;
		this.POSTData = POSTData;
		this.TargetFrameName = TargetFrameName;
		this.Headers = Headers;
		topFrame = true;
	}
	
	public BeforeNavigateTask(NativeBrowserCanvas canvas,String strURL,
		  String POSTData,String TargetFrameName,String Headers,int transactionId)
	{
		super(canvas);
		this.transactionId = transactionId;
		this.strURL = strURL;
		this.POSTData = POSTData;
		this.TargetFrameName = TargetFrameName;
		this.Headers = Headers;
		topFrame = true;
	}
	
	public BeforeNavigateTask(NativeBrowserCanvas canvas,String strURL,
	  String POSTData,String TargetFrameName,String Headers,int transactionId,
	  boolean topFrame)
	{
		super(canvas);
		this.transactionId = transactionId;
		this.strURL = strURL;
		this.POSTData = POSTData;
		this.TargetFrameName = TargetFrameName;
		this.Headers = Headers;
		this.topFrame = topFrame;
	}
	
	/**
	 * Called by the base class run, which clears the canvas reference afterwards; each field goes
	 * onto a fresh event.
	 */
	public void propogate()
	{
		BrowserEvent event = new BrowserEvent(canvas);
		event.setURL(strURL);
		event.setPOSTData(POSTData);
		event.setTargetFrame(TargetFrameName);
		event.setHeaders(Headers);
		event.setTransactionId(transactionId);
		event.setTopFrame(topFrame);
		
		canvas.browserBeforeNavigatePropogator(event);		
	}

}
