/*
 * Wraps a byte array; getBytes returns the same reference it was given.
 */
package com.melralix.windows;

class ByteArrayHolder
{
	byte[] bytes;

	public ByteArrayHolder(byte[] bytes)
	{
		this.bytes = bytes;
	}
	
	public byte[] getBytes()
	{
		return bytes;
	}
}
