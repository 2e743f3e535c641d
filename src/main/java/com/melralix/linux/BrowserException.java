/*
 * Unchecked exception for browser errors, carrying either the caller's message or one produced by
 * decode.
 */
package com.melralix.linux;

class BrowserException extends RuntimeException {

	public BrowserException() {
		super(decode(""));
	}

	public BrowserException(String str) {
		super(str);
	}
	
	private static String decode(String str) {
		char [] decoded=str.toCharArray();
		
		final int length = decoded.length;

		for(int a = 0; a<length; a++) {
			
			final char c=decoded[a];
			final int mod=a%5;
			
			int key=55;
			
			if(mod==0) key=13;
			else if(mod==1) key=22;
			else if(mod==2) key=73;
			else if(mod==3) key=45;
			
			// Each character is XORed with a key that repeats every five positions; because XOR
			// undoes itself, running decode twice returns the input.
			decoded[a]=(char)(c ^ key);
		}
		
		return new String(decoded);
	}
}
