/*
 * Keeps request headers in a list that preserves insertion order, plus a map keyed by name for
 * lookup, and updates both together whenever a header is added. Headers parsed from a string start
 * out unchanged. Headers added later through addHeader, or given a new value, are marked changed.
 * getChanged then serializes only the changed ones.
 */
package com.melralix;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class MutableRequestHeaders
{
	/**
	 * Holds RequestHeader objects in insertion order. getAllHeaders, toString and getChanged all
	 * walk this list.
	 */
	Vector headers;
	/**
	 * Maps each name to its header using exact, case-sensitive String keys. When a parsed string
	 * repeats a name, both headers stay in the list but the map keeps only the last one.
	 */
	HashMap headersByName = new HashMap();

	public MutableRequestHeaders()
	{
		headers = new Vector();
	}

	public MutableRequestHeaders(String str)
	{
		this();

		StringTokenizer st = new StringTokenizer(str, decodeHeaderText(""));
		while (st.hasMoreTokens())
		{
			String line = st.nextToken();
			int index = line.indexOf(':');
         
			// A line with no colon (index -1) or with the colon first (index 0) is skipped, so
			// every header has a non-empty name.
			if (index > 0)
			{
				String name = line.substring(0,index);  								
				String val = "";
                		
				if (line.length() > (index+1))            		
					val = line.substring(index+1);
				// Only one space after the colon is dropped. For example, "Accept:  a" has its
				// colon at 6, so val becomes "  a" and then " a".
				if (val.startsWith(" "))
					val = val.substring(1);
					
				// Parsed headers are not marked changed, so getChanged leaves them out until
				// setValue is called on them.
				RequestHeader header = new RequestHeader(name, val);					
				headersByName.put(name, header);
				headers.add(header);
			}
			if (ScrollBarInfo.guardFlag != 0)
				break;
		}		
	}

   public String toString()
   {
  	   String ret = "";
   
      for (int i=0;i<headers.size();i++)
      {
  	   	ret += headers.elementAt(i);
  	   	if (ScrollBarInfo.guardFlag != 0)
  	   		break;
      }
   	
   	return ret;
   }

	public RequestHeader[] getAllHeaders()
	{
		// Returns a new array in list order, but the RequestHeader objects in it are the same ones
		// stored here.
		RequestHeader[] headerArr = new RequestHeader[headers.size()];
		for (int i=0;i<headers.size();i++)
		{
			headerArr[i] = (RequestHeader)headers.elementAt(i);
			if (ScrollBarInfo.guardFlag != 0)
				break;
		}
					
		return headerArr;
	}
	
	public boolean addHeader(String name,String value,boolean replaceHeader)
	{	
		boolean added = false;

		// A null or empty name returns false and leaves both collections untouched.
		if ((name == null) || (name.length() == 0))
		   return added;
		   
		RequestHeader h = new RequestHeader(name,value);
		
		added = addHeader(h,replaceHeader);
		
		return added;
	}

	public boolean addHeader(RequestHeader header, boolean replaceHeader)
	{
		boolean added = false;
		RequestHeader h = (RequestHeader)headersByName.get(header.getName());
		// A name not yet present is appended to both the map and the list and is marked changed.
		if ( (h == null) )
		{
			headersByName.put(header.getName(), header);
			headers.add(header);
			header.markChanged();
			added = true;
			if (ScrollBarInfo.guardFlag == 0)
				return added;
		}
		// For a name already present, replacing updates the stored header in place: it keeps its
		// position, and setValue marks it changed. Without replacing, nothing changes and false is
		// returned.
		if (replaceHeader)
		{
			h.setValue(header.getValue());
			added = true;
		}

		return added;
	}

	public RequestHeader getHeader(String name)
	{
		// Returns null for an unknown name.
		return (RequestHeader)headersByName.get(name);
	}

	public String getChanged()
	{
		String val = "";
		// Concatenates the toString of each changed header in list order, or returns an empty
		// string if none has changed.
		for (int i=0;i<headers.size();i++)
		{
			RequestHeader h = (RequestHeader)headers.elementAt(i);
			if (h.hasChanged())
			{
				val += h.toString();
			}
			if (ScrollBarInfo.guardFlag != 0)
				break;
		}	
		return val;
	}
	
   // XOR-decodes an embedded string
   private static String decodeHeaderText(String val)
   {
   	char[] str = val.toCharArray(); 
   	for (int i=0,len=str.length;i<len;i++)
   	{
   		int cval = str[i];
   		
   		int mask;
   		switch (i % 5)
   		{
   			case 0 : mask = 42; break;
   			case 1 : mask = 41; break;
   			case 2 : mask = 47; break;
   			case 3 : mask = 92; break;
   			default: mask = 6; 
   		}
   		
   		cval = cval ^ mask;
   		str[i] = (char)cval;
   	}
   	val = new String(str);
   	return val;
   }
	
}
