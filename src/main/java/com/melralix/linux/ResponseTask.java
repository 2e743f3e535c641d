/*
 * Thread that delivers an HTTP response to the canvas's listeners. The constructors record status
 * code, status text and response headers and, in the longer forms, a transaction id, request
 * headers and certificate bytes parsed through a CertificateFactory; propogate copies all of them
 * into one NetworkEvent and calls fireHttpResponse.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

class ResponseTask extends BrowserThread {

    String statusText;
    int status;
    String headers;
    String requestHeaders;
    int transactionId;
    /**
     * Null unless the third constructor got bytes that parsed; a field that a constructor does not
     * set stays zero or null.
     */
    X509Certificate certificate;

    public ResponseTask(MozillaBrowserCanvas browser, int status, String text, String headers) {
        super(browser);
        transactionId = 0;
        certificate = null;
        this.status = status;
        statusText = text;
        this.headers = headers;
    }

    public ResponseTask(MozillaBrowserCanvas browser, int status, String text, String headers, int transaction, String requestHeaders) {
        super(browser);
        transactionId = 0;
        certificate = null;
        this.status = status;
        statusText = text;
        this.headers = headers;
        transactionId = transaction;
        this.requestHeaders = requestHeaders;
    }

    public ResponseTask(MozillaBrowserCanvas browser, int status, String text, String headers, int transaction, String requestHeaders, byte[] cert) {
        super(browser);
        transactionId = 0;
        certificate = null;
        this.status = status;
        statusText = text;
        this.headers = headers;
        transactionId = transaction;
        this.requestHeaders = requestHeaders;

        // Any failure here, whether an unknown factory type, malformed bytes or a failed cast, is
        // swallowed and certificate stays null, so the event then carries no certificate.
        if (cert != null) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(cert);
                CertificateFactory factory = CertificateFactory.getInstance(decode(""));
                certificate = (X509Certificate) factory.generateCertificate(bais);
                bais.close();
            } catch (Exception ex) {
            }
        }
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);
        event.setStatus(status);
        event.setStatusText(statusText);
        event.setHeaders(headers);
        // The same header string is set both as the general headers and as the response headers.
        event.setResponseHeaders(headers);
        event.setRequestHeaders(requestHeaders);
        event.setTransactionId(transactionId);
        event.setCertificate(certificate);
        canvas.fireHttpResponse(event);
    }

    /**
     * XORs each character with a key chosen by its position modulo five; the same call reverses
     * itself.
     */
    private static String decode(String enc) {
        char[] data = enc.toCharArray();
        
        final int length = data.length;
        for (int i = 0; i < length; i++) {
            
            
            final char c=data[i];
            int index=i%5;
            int key=0;
            
            switch(index) {
            case 0:
                key=95;
                break;

            case 1:
                key=13;
                break;

            case 2:
                key=26;
                break;

            case 3:
                key=62;
                break;

            default:
                key=25;
                break;
            }
            
                
            data[i] = (char) (c^key);
        }

        return new String(data);
        }
}
