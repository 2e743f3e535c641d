/*
 * Carries size, URL, popup canvas and child control id for window notifications. The one-argument
 * constructor leaves the numbers at 0 and the URL and popup null.
 */
package com.melralix.event;

import com.melralix.IBrowserCanvas;

import java.util.EventObject;

/**
 * Event data for new, resized and destroyed browser windows.
 */
public class WindowEvent extends EventObject {
	int width=0;
	int height=0;
	int childControlID=0;
	String url=null;
	IBrowserCanvas popupBrowser=null;

	public WindowEvent(Object source) {
		super(source);
	}

	/**
	 * This constructor is the only way to set the URL, since the class has no URL setter; width
	 * and height are stored unchecked.
	 */
	public WindowEvent(Object source, int width, int height, String url) {
		super(source);
		this.width=width;
		this.height=height;
		this.url=url;
	}

	public int getWidth() {
		return(width);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return(height);
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getURL() {
		return(url);
	}

	/**
	 * Returns the browser canvas of the new window.
	 */
	public IBrowserCanvas getPopupBrowser() {
		// Null unless setPopupBrowser has been called.
		return(popupBrowser);
	}

	public void setPopupBrowser(IBrowserCanvas popupBrowser) {
		this.popupBrowser = popupBrowser;
	}

	public int getChildControlID() {
		return(childControlID);
	}

	public void setChildControlID(int childControlID) {
		this.childControlID = childControlID;
	}
}
