/*
 * Holds a single header name and value together with a changed flag, which MutableRequestHeaders
 * reads to decide what getChanged emits.
 */
package com.melralix;

public class RequestHeader
{
	String name;
	String value;
	/**
	 * False on construction and set by setValue or markChanged. Nothing in this class resets it.
	 */
	boolean changed = false;

	/*
	 * method getValue
	 * return value of value
	 */
	public String getValue()
	{
		return value;
	}

	/*
	 * method setValue
	 * param v is the value to set for value
	 */
	public void setValue(String v)
	{
		value = v;
		// Any call marks the header changed, even when v equals the current value.
		changed = true;
	}

    public String getName()
    {
    	return name;
    }

	public RequestHeader(String name,String value)
	{
		this.name = name;
		this.value = value;
	}

	public String toString()
	{
   		// A null value is printed as "null" through string concatenation.
   		return name + decodeHeaderFieldText("") + value + decodeHeaderFieldText("");			
	}

	public boolean hasChanged()
	{
		return changed;
	}

	/**
	 * Package-private, so code in this package, such as MutableRequestHeaders.addHeader, can flag
	 * a header without changing its value.
	 */
	void markChanged()
	{
		changed = true;
	}

	// XOR-decodes an embedded string
	private static String decodeHeaderFieldText(String val)
	{
		char[] str = val.toCharArray();
		for (int i=0,len=str.length;i<len;i++)
		{			

			int cval = str[i];
			
			int mask;
			switch (i % 5)
			{
				case 0 : mask = 111; break;
				case 1 : mask = 8; break;
				case 2 : mask = 64; break;
				case 3 : mask = 8; break;
				default: mask = 17; 
			}
			
			cval = cval ^ mask;
			str[i] = (char)cval;
		}
		val = new String(str);
		return val;
	}
}
