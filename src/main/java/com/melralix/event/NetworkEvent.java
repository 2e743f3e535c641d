package com.melralix.event;

import com.melralix.MutableRequestHeaders;

import java.security.cert.X509Certificate;
import java.util.EventObject;

/**
 * Event data for network activity. This class also exposes getter/setter
 * methods for the corresponding event's headers property.
 */
public class NetworkEvent extends EventObject {
	
	protected String strURL;
	protected String strFrame;
	protected int transactionId = 0; //an integer to identify this particular HTTP request/response
	protected X509Certificate cert = null;
	
	//value of 1
	public static final int FAILED_DNS = 0x01;
	//value of 2
	public static final int FAILED_CONNECT = 0x02;
	//value of 4
	public static final int FAILED_TIMEOUT = 0x04;
	//value of 8
	public static final int FAILED_USER_CANCEL = 0x08;
	
	//value of 1
	public static final int STATUS_REDIRECTING = 0x01;
	//value of 2
	public static final int STATUS_TRANSFERRING = 0x02;
	//value of 3
	public static final int STATUS_NEGOTIATING = 0x03;
	
	
	protected int failure = 0;
	protected int status = 0;
	
	protected int current = 0;
	protected int maximum = 0;
	
	String statusText,headers,requestHeaders,responseHeaders;
	
	protected MutableRequestHeaders mutableHeaders=null;
	
	public MutableRequestHeaders getMutableRequestHeaders(){
		return(mutableHeaders);
	}
	/**
	 * Constructor.
	 * 
	 * @param source the object that generated this event
	 */
	public NetworkEvent(Object source) {
		super(source);
	}

	public NetworkEvent(Object source, MutableRequestHeaders hdrs) {
		super(source);
		mutableHeaders=hdrs;
	}
	
	/**
	 * Returns the current progress.
	 * 
	 * @return int the amount of progress so far 
	 */
	public int getCurrentProgress(){
		return(current);
	}
	
	/**
	 * Contains the maximum amount of progress that will occur to complete the load.
	 * 
	 * @return int total estimated progress value 
	 */
	public int getMaximumProgress(){
		return(maximum);
	}
	
	/**
	 * Sets the current and maximum progress.
     *
     * @param current - an integer between 0 and the maximum progress
     * @param maximum - the estimated total progress transfer
	 */

	public void setProgress(int current, int maximum) {
		this.current=current;
		this.maximum=maximum;
	}

	/**
	 * Sets the failure code.
	 * 
	 * @param failCode failure code
	 */
	public void setFailure(int failCode) {
		failure=failCode;
	}
	
	/**
	 * Sets the status code. Possible values are: STATUS_TRANSFERRING,
	 * STATUS_REDIRECTING, or STATUS_NEGOTIATING.
     *
     * @param status - the status (e.g., transferring or redirecting).
	 */

	public void setStatus(int status) {
		this.status=status;
	}

	/**
	 * Returns the failure code.  Possible return values are:
     * FAILED_DNS, FAILED_CONNECT, FAILED_TIMEOUT, FAILED_USER_CANCEL.
     *
     * @return int failure code.
	 */
	public int getFailure() { return(failure); }

	/**
	 * Returns the status code.
     *
     * @return int the status code. Possible values are: STATUS_TRANSFERRING,
     * STATUS_REDIRECTING, or STATUS_NEGOTIATING.
	 */

	public int getStatus() { return(status); }

	/**
	 * A String Object that contains the HTTP headers for the HTTP request.
     *
     * @return String the http headers 
     */

	public String getHeaders() { return(headers); }

	public String getStatusText() { return(statusText); }

	/**
	 * Sets the headers.
     */

	public void setHeaders(String headers) {
		this.headers=headers;
	}
	
	/**
	 * Sets the status text
	 * 
	 * @param statusText string containing the status text
	 */

	public void setStatusText(String statusText) {
		this.statusText=statusText;
	}

	/**
	 * The frame that this event pertains to. The frame is identified by frame name.
     *
     * @return String
     */
	
	public String getFrame() {
		return strFrame;
	}

	/**
	 * A String that contains the URL user is navigating to.
     *
     * @return The URL user is navigating to.
    */
	
	public String getURL() { return strURL; }

	public void setFrame(String strFrame) {
		this.strFrame = strFrame;
	}
	
	public void setURL(String strURL) {
		this.strURL = strURL;
	}
	
	/**
	 * Returns the identifier of this particular HTTP request/response.
     */
	public int getTransactionId(){ return(transactionId); }
	
	public void setTransactionId(int transactionId){ this.transactionId=transactionId; }
	
	/**
	 * Get request headers.
     */
	public String getRequestHeaders() { 
		return(requestHeaders);
	}
	
	public String getResponseHeaders() { 
		return(responseHeaders);
	}
	
	public void setRequestHeaders(String requestHeaders) {
		this.requestHeaders=requestHeaders;
	}
	
	public void setResponseHeaders(String responseHeaders) {
		this.responseHeaders=responseHeaders;
	}
	
	/**
	 * Returns the X509Certificate associated with this event.
     *
     * @return X509Certificate
     */
	 public X509Certificate getCertificate() {
		return cert;
	}
	
	public void setCertificate(X509Certificate aCert) {
		cert=aCert;
	}
}
