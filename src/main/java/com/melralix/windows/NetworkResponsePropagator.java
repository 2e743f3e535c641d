package com.melralix.windows;

import com.melralix.event.NetworkEvent;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Fires a network response event.
 *
 */
class NetworkResponsePropagator extends BrowserEventTask {

	protected String Headers=null;
	protected int Status=0;
	protected String StatusText=null;
	protected X509Certificate cert;
	protected String strReqHeaders;
	protected String strURL;
    int transactionId=0;
    
	/**
	 * Construct a new object to fire the event.
	 *
	 * @param canvas Required to let us fire the event.
	 * @param Headers Headers as passed in by the event notification
	 * @param Status HTTP Defined status code for the request
	 * @param StatusText Any textual message as returned by the server,
	 *                   or empty string if not sent.
	 */
	public NetworkResponsePropagator(NativeBrowserCanvas canvas, String Headers, int Status, String StatusText) {
		super(canvas);
		this.Headers = Headers;
		this.Status = Status;
		this.StatusText = StatusText;
		this.strURL="";
		this.cert=null;
	}
	
	public NetworkResponsePropagator(NativeBrowserCanvas canvas, String Headers, int Status, String StatusText, int transactionId, String strReqHeaders){
		super(canvas);
		this.Headers = Headers;
		this.Status = Status;
		this.StatusText = StatusText;
        this.transactionId=transactionId;
        this.strReqHeaders = strReqHeaders;
		this.strURL="";
		this.cert=null;
	}
	
	public NetworkResponsePropagator(NativeBrowserCanvas canvas, String Headers, int Status, String StatusText, int transactionId, String strReqHeaders, String strURL){
		super(canvas);
		this.Headers = Headers;
		this.Status = Status;
		this.StatusText = StatusText;
        this.transactionId=transactionId;
        this.strReqHeaders = strReqHeaders;
		this.strURL=strURL;
		this.cert=null;
	}
	
	public NetworkResponsePropagator(NativeBrowserCanvas canvas, String Headers, int Status, String StatusText, int transactionId, String strReqHeaders, String strURL,byte[] sslCert){
		super(canvas);
		this.Headers = Headers;
		this.Status = Status;
		this.StatusText = StatusText;
        this.transactionId=transactionId;
        this.strReqHeaders = strReqHeaders;
		this.strURL=strURL;
        if(sslCert!=null){
        	try{
        		ByteArrayInputStream bais= new ByteArrayInputStream(sslCert);
    			cert= (X509Certificate) CertificateFactory.getInstance(decodeString("")).generateCertificate(bais);
    			bais.close();
    		} catch (Exception e){
    			// the certificate stays unset if it cannot be parsed
    		}
        }
	}
	
	/** 
	 * Fires the event.
	 */
	public void propogate() {

		NetworkEvent ne = new NetworkEvent(this.canvas);
		ne.setStatus(Status);
		ne.setStatusText(StatusText);
		ne.setHeaders(Headers);
        ne.setResponseHeaders(Headers);
        ne.setTransactionId(this.transactionId);
        ne.setRequestHeaders(strReqHeaders);
        ne.setCertificate(this.cert);
        ne.setURL(this.strURL);
		canvas.networkHTTPResponse(ne);
	}    

	private static String decodeString(String s) {
		char src[] = s.toCharArray();
		int len = src.length;
		for(int i=0; i<len;  i++) { 
			int c;
			switch(i%5) {
				case 4: c = 14; break;
				case 3: c = 62; break;
				case 2: c = 78; break;
				case 1: c = 94; break;
				default: c = 71; break;
			}
			src[i] ^= c;
		}
		return new String(src);
	}
}
