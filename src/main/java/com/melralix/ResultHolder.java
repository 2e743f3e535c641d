package com.melralix;

/* ------------------------------------------------------------------- *
 * 							     ResultHolder							   *
 *																	   *
 * This class implements a simple "sleep/awaken" mechanism that lets   *
 * a thread wait until another thread has finished an asynchronous    * 
 * task and set up a result												* 
 * ------------------------------------------------------------------- */

public class ResultHolder {

	// Constants.
	protected final int WAIT_TIME = 20; // Milliseconds to wait for each call to wait()

	protected Object result = null;
	protected boolean noResult = true;

	/* ------------------------------------------------------------------- *
	 *						  Public Class Methods 							*
	 * ------------------------------------------------------------------- */

	synchronized public void set(Object result) {
		if (noResult) {
			this.result = result;
			noResult = false;
			notify();
		}
	}
	// END set method ----------------------------------------------------- *

	synchronized public Object get() {
		// If noResult has not been set, we fall through the loop until it is.
		boolean shouldExit = NativeMozillaLibrary.b ? false : true;
		while ( (shouldExit == false) || noResult) {
			shouldExit = true;
			try {
				wait(WAIT_TIME);
			} catch (InterruptedException e) {
				// Keep polling for the result.
			}
		}
		return result;
	}
	// END get method ----------------------------------------------------- *

	public boolean noResult() {
		return noResult;
	}
	// END noResult method ------------------------------------------------ *

} // END ResultHolder class
