/*
 * One-shot handoff of a result between threads: set stores only the first value and wakes a
 * waiter, and get blocks until a value exists.
 */
package com.melralix.windows;

class ResultHolder
{
	protected final int WAIT_TIME = 10;
	protected Object result;
	protected boolean noResult;

	ResultHolder()
	{
		result = null;
		noResult=true;
	}
	
	public synchronized void set(Object result)
	{
		if (noResult)
		{
			this.result = result;
			noResult = false;
			notify();
		}		
	}
	
	public synchronized Object get()
	{
		//while there is no result..wait for it.
		while (noResult)
		{
			// Each wait lasts at most 10 ms, so noResult is rechecked even without notify.
			try { wait(WAIT_TIME); } 
			catch (InterruptedException e)
			{
				// An interrupt ends the wait only when NativeBrowserCanvas.depthCounter is
				// nonzero; get then returns null.
				if (NativeBrowserCanvas.depthCounter!=0) break;
			}
		}

		return result;
	}
}
