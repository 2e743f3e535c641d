package com.melralix.windows;

abstract class BrowserEventTask implements Runnable 
{
	NativeBrowserCanvas canvas;
	
	public BrowserEventTask(NativeBrowserCanvas canvas)
	{
		this.canvas = canvas;
	}
	
	abstract public void propogate();
	
	public void run()
	{
		propogate();
		
		//help the GC, incoming link should now be invalid!
		canvas = null;
	}
	

}
