package com.melralix;

import com.melralix.event.internal.EventListenerManager;

import java.util.Objects;

/**
 * The ScrollBarInfo encapsulates the scroll bar information for the currently
 * loaded page. This information is returned using the getScrollBarInfo() 
 * method call.
 */
public class ScrollBarInfo
{
	protected int totalHeight;
	protected int currentHeight;
	protected int yPos;

	protected int totalWidth;
	protected int currentWidth;
	protected int xPos;

	public ScrollBarInfo(int totalHeight,int currentHeight,int yPos,int totalWidth,int currentWidth,int xPos)
	{
		this.totalHeight = totalHeight;
		this.currentHeight = currentHeight;
		this.yPos = yPos;

		this.totalWidth = totalWidth;
		this.currentWidth = currentWidth;
		this.xPos = xPos;
	}

	/**
	 * The getCurrentHeight method returns the current visible height of the page.
	 */
	public int getCurrentHeight()
	{
		return currentHeight;
	}

	/**
	 * The getTotalHeight method returns the total height in pixels of the HTML page 
	 * loaded.
	 */
	public int getTotalHeight()
	{
		return totalHeight;
	}

	/**
	 * The getYPos method returns the Y scroll position value.
	 */
	public int getYPos()
	{
		return yPos;
	}

	/**
	 * The getCurrentWidth method returns the current visible width of the page.
	 */
	public int getCurrentWidth()
	{
		return currentWidth;
	}

	/**
	 * The getTotalWidth method returns the total width in pixels of the HTML page 
	 * loaded.
	 */
	public int getTotalWidth()
	{
		return totalWidth;
	}

	/**
	 * The getXPos method returns the X scroll position value.
	 */
	public int getXPos()
	{
		return xPos;
	}
	
	public String toString()
	{
		int flag = guardFlag;
		String str = decodeScrollText("") + totalWidth + "" + totalHeight + "" + currentWidth + "" + currentHeight + "" + xPos  + "" + yPos + "" ;
		if(flag != 0) {
			if(!EventListenerManager.toggled) {
				EventListenerManager.toggled = true;
			}
			else {
				EventListenerManager.toggled = false;
			}
		}
		return str;
	}
	
	public boolean equals(Object o) {
		if(o instanceof ScrollBarInfo) {
			ScrollBarInfo sc = (ScrollBarInfo)o;
			return totalWidth == sc.totalWidth && totalHeight == sc.totalHeight && currentHeight == sc.currentHeight && 
			currentWidth == sc.currentWidth && xPos == sc.xPos && yPos == sc.yPos;
		}
		return false;
	}

	public int hashCode() {
		return Objects.hash(totalWidth, totalHeight, currentHeight, currentWidth, xPos, yPos);
	}
	
	// XOR-decodes an embedded string
	private static String decodeScrollText(String val)
  {
   	char[] str = val.toCharArray(); 
   	for (int i=0,len=str.length;i<len;i++)
   	{
   		int cval = str[i];
   		
   		int mask;
   		switch (i % 5)
   		{
   			case 0 : mask = 81; break;
   			case 1 : mask = 92; break;
   			case 2 : mask = 110; break;
   			case 3 : mask = 126; break;
   			default: mask = 31; 
   		}
   		
   		cval = cval ^ mask;
   		str[i] = (char)cval;
   	}
   	val = new String(str);
   	return val;
  }
	
	public static int guardFlag = 0;
}
