package com.melralix.event;

import java.util.EventObject;

/**
 * Event data for javascript status changes and javascript dialogs.
 */
public class JavascriptEvent extends EventObject {
	String javascriptStatus,caption,message;
	boolean blockDialog=false;

	public JavascriptEvent(Object source) {
		super(source);
	}

	/**
	 * Call this method from onJavascriptDialog to stop the dialog from showing.
	 */
	public void blockDialog() {
		blockDialog=true;
	}

	public boolean getBlockDialog() {
		return(blockDialog);
	}

	public String getJavascriptStatus() {
		return(javascriptStatus);
	}

	public void setJavascriptStatus(String javascriptStatus) {
		this.javascriptStatus = javascriptStatus;
	}

	public String getCaption() {
		return(caption);
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getMessage() {
		return(message);
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
