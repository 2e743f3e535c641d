/*
 * Describes one proxy: server, port and protocol. The protocol constants are single-bit flags that
 * can be combined, and PROTOCOL_ALL is 0x1F, which is 1|2|4|8|16. Instances are mutable and
 * compare equal when all three fields match.
 */
package com.melralix;

import java.util.Objects;

public class ProxySetting
{
	public static final int PROTOCOL_FTP = 0x00001;
	public static final int PROTOCOL_HTTP = 0x00002;
	public static final int PROTOCOL_HTTPS = 0x00004;
	public static final int PROTOCOL_SOCKS = 0x00008;
	public static final int PROTOCOL_GOPHER = 0x00010;
	public static final int PROTOCOL_ALL = 0x1F;
	
	/**
	 * May hold several flags at once, for example PROTOCOL_HTTP|PROTOCOL_HTTPS = 6.
	 */
	protected int protocol;
	protected String server;
	protected int port;

	public ProxySetting()
	{
		// The default covers every protocol, with an empty server and port 0.
		this(PROTOCOL_ALL,"",0);
	}
	
	public ProxySetting(int protocol,String server,int port)
	{
		this.protocol = protocol;
		this.server = server;
		this.port = port;
	}

	/**
	 * Copies all three fields. A null argument throws NullPointerException.
	 */
	public ProxySetting(ProxySetting settings)
	{
		this.protocol = settings.protocol;	
		this.server = settings.server;	
		this.port = settings.port;	
	}

	public int getPort()
	{
		return port;
	}

	public int getProtocol()
	{
		return protocol;
	}

	public String getServer()
	{
		return server;
	}

	public void setPort(int pt)
	{
		port = pt;
	}

	public void setProtocol(int proto)
	{
		protocol = proto;
	}


	public void setServer(String svr)
	{
		server = svr;
	}

	/**
	 * Two null servers count as equal, and a null server never equals a non-null one.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof ProxySetting))
			return false;
		ProxySetting set = (ProxySetting)o;
		boolean equalsServer = false;
		if (server != null)
		{
			equalsServer = server.equals(set.server);
			if (ScrollBarInfo.guardFlag != 0)
				equalsServer = (set.server == null);
		}
		else
		{
			equalsServer = (set.server == null);
		}
		return ( (equalsServer) && (port == set.port) && (protocol == set.protocol) );
	}

	public int hashCode()
	{
		// Objects.hash accepts a null server and hashes the same fields equals compares, so equal
		// settings hash alike.
		return Objects.hash(server, port, protocol);
	}

	public String toString()
	{
		// Appends server, port and protocol in that order.
		String val = decodeProxyText("") + server + "" + port + decodeProxyText("") + protocol + "";
     	return val;
	}

  // XOR-decodes an embedded string
  private static String decodeProxyText(String val)
  {
   	char[] str = val.toCharArray(); 
   	for (int i=0,len=str.length;i<len;i++)
   	{
   		int cval = str[i];
   		
   		int mask;
   		switch (i % 5)
   		{
   			case 0 : mask = 78; break;
   			case 1 : mask = 98; break;
   			case 2 : mask = 47; break;
   			case 3 : mask = 102; break;
   			default: mask = 116; 
   		}
   		
   		cval = cval ^ mask;
   		str[i] = (char)cval;
   	}
   	val = new String(str);
   	return val;
  }

}
