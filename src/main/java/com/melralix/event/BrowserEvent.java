/*
 * Mutable carrier for one browser notification: URL, title, link, POST data, headers, target
 * frame, top-frame flag, transaction id and coordinates. It also holds a block flag that a
 * listener sets and that can be read back through getBlockLoad after dispatch.
 */
package com.melralix.event;

import java.util.EventObject;

/**
 * Event data for navigation, title and link changes in the browser canvas.
 */
public class BrowserEvent extends EventObject {
	public static int counter;

	/**
	 * All string fields stay null until set.
	 */
	String url,title,link,postData,headers,targetFrame;
	boolean topFrame=false;
	boolean blockLoad=false;
	int transactionId=0;
	/**
	 * Coordinates and transaction id start at 0, and both flags start false.
	 */
	int x=0,y=0;

	public BrowserEvent(Object source) {
		super(source);
	}

	/**
	 * Call this method from onLoadIntercept to stop the page from loading.
	 */
	public void blockLoad() {
		// No method clears this flag, so once any listener sets it, it stays true for the rest of
		// this event's life.
		blockLoad=true;
	}

	public boolean getBlockLoad() {
		return(blockLoad);
	}

	public String getURL() {
		return(url);
	}

	public void setURL(String url) {
		this.url = url;
	}

	public String getTitle() {
		return(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return(link);
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPOSTData() {
		return(postData);
	}

	public void setPOSTData(String postData) {
		this.postData = postData;
	}

	public String getHeaders() {
		return(headers);
	}

	public void setHeaders(String headers) {
		this.headers = headers;
	}

	public String getTargetFrame() {
		return(targetFrame);
	}

	public void setTargetFrame(String targetFrame) {
		this.targetFrame = targetFrame;
	}

	public boolean isTopFrame() {
		return(topFrame);
	}

	public void setTopFrame(boolean topFrame) {
		this.topFrame = topFrame;
	}

	public int getTransactionId() {
		return(transactionId);
	}

	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
	}

	public int getX() {
		return(x);
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return(y);
	}

	public void setY(int y) {
		this.y = y;
	}
}
