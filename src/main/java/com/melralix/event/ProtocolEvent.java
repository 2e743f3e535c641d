/*
 * Carries one protocol request (URL, load flags, request id, error code and POST data) and lets a
 * handler send the reply back. onStartRequest, onDataAvailable and onStopRequest each forward to
 * the event source, cast to whichever of the three platform canvas types it is, and pass requestId
 * so the canvas can match the reply with its request. A source of none of those types makes these
 * calls do nothing.
 */
package com.melralix.event;

import com.melralix.event.internal.EventListenerManager;

import java.util.EventObject;

public class ProtocolEvent extends EventObject {

	int loadFlags=0;
	int requestId=0;
	int errorCode=0;
	String postData,url;
	
	/**
	 * These fields are not final, so any code can reassign them.
	 */
	public static int REQUEST_OK = 0;
	public static int REQUEST_FAILED = 1;
	
	public ProtocolEvent(Object source,int loadFlags,String url,int requestId, int errorCode) {
		super(source);
		this.url=url;
		this.loadFlags=loadFlags;
		this.requestId=requestId;
		this.errorCode=errorCode;
		// This constructor sets postData to an empty string, so getPOSTData never returns null for
		// events built this way.
		this.postData="";
	}
	public ProtocolEvent(Object source,int loadFlags,String url,int requestId,int errorCode,String postData) {
		super(source);
		int counter=0;
		this.url=url;
		this.loadFlags=loadFlags;
		this.requestId=requestId;
		this.errorCode=errorCode;
		// Stored as given, so it may be null.
		this.postData=postData;
		counter+=BrowserEvent.counter;
		if(EventListenerManager.toggled) BrowserEvent.counter=counter+1;
	}
	
	/**
	 * Passes the content type, together with requestId, to the source canvas.
	 */
	public void onStartRequest(String contentType){
		int counter =BrowserEvent.counter;
		if(source instanceof com.melralix.windows.NativeBrowserCanvas){
			((com.melralix.windows.NativeBrowserCanvas)source).protocolOnStartRequest(requestId,contentType);
			if(counter==0) return;
		}
		if(source instanceof com.melralix.linux.MozillaBrowserCanvas){
			((com.melralix.linux.MozillaBrowserCanvas)source).protocolOnStartRequest(requestId,contentType);
			if(counter==0) return;
		}
		if(source instanceof com.melralix.osx.NativeBrowserCanvas){
			((com.melralix.osx.NativeBrowserCanvas)source).protocolOnStartRequest(requestId,contentType);
		}
	}
	/**
	 * Forwards the argument errorCode2, not the errorCode field that was set at construction.
	 */
	public void onStopRequest(int errorCode2){
		int counter =BrowserEvent.counter;
		if(source instanceof com.melralix.windows.NativeBrowserCanvas){
			((com.melralix.windows.NativeBrowserCanvas)source).protocolOnStopRequest(requestId,errorCode2);
			if(counter==0) return;
		}
		if(source instanceof com.melralix.linux.MozillaBrowserCanvas){
			((com.melralix.linux.MozillaBrowserCanvas)source).protocolOnStopRequest(requestId,errorCode2);
			if(counter==0) return;
		}
		if(source instanceof com.melralix.osx.NativeBrowserCanvas){
			((com.melralix.osx.NativeBrowserCanvas)source).protocolOnStopRequest(requestId,errorCode2);
		}
	}
	/**
	 * The byte array is passed on as the same reference; it is not copied here.
	 */
	public void onDataAvailable(byte[] data){
		int counter =BrowserEvent.counter;
		if(source instanceof com.melralix.windows.NativeBrowserCanvas){
			((com.melralix.windows.NativeBrowserCanvas)source).protocolOnDataAvailable(data,requestId);
			if(counter==0) return;
		}
		if(source instanceof com.melralix.linux.MozillaBrowserCanvas){
			((com.melralix.linux.MozillaBrowserCanvas)source).protocolOnDataAvailable(data,requestId);
			if(counter==0) return;
		}
		if(source instanceof com.melralix.osx.NativeBrowserCanvas){
			((com.melralix.osx.NativeBrowserCanvas)source).protocolOnDataAvailable(data,requestId);
		}
	}
	
	public String getURL(){
		return(url);
	}
	public String getPOSTData(){
		return(postData);
	}
	
}
