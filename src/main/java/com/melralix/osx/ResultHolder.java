/*
 * Passes one value from a setting thread to readers: set keeps only the first value and wakes a
 * waiter, and get blocks until a value arrives.
 */
package com.melralix.osx;

public class ResultHolder {
    protected final int WAIT_TIME = 2000;
    protected Object result = null;
    protected boolean noResult = true;

    public synchronized void set(Object o) {
        if(noResult) {
	    result = o;
	    noResult = false;
	    notify();
	}
    }
    
    public synchronized Object get() {
	while(noResult) {
	    try {
	        wait(WAIT_TIME);
	    } catch(InterruptedException e) {
	        // An interrupt ends the wait only when skipFallback is nonzero, and then get may
	        // return null.
	        if(NativeMozillaLibrary.skipFallback != 0)
		    break;
	    }
	}
	
	return result;
    }
    
    public boolean noResult() {
        return noResult;
    }
}
