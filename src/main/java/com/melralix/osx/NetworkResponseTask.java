/*
 * Captures an HTTP response (status, status text, response and request headers, and an optional
 * server certificate) and, when propagated, copies them into a NetworkEvent for the canvas's
 * HTTP-response listeners. The third constructor also parses raw certificate bytes into an
 * X509Certificate through CertificateFactory. A null or unparseable array leaves the certificate
 * null.
 */
package com.melralix.osx;

import com.melralix.event.NetworkEvent;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

class NetworkResponseTask
    extends CanvasEventTask {

    int status;
    String statusText;
    /**
     * Response headers; propogate passes this one string to both setHeaders and
     * setResponseHeaders.
     */
    String headers;
    X509Certificate certificate;
    String requestHeaders;

    /**
     * Leaves requestHeaders at its default null.
     */
    public NetworkResponseTask(NativeBrowserCanvas canvas,
                               int status,
                               String statusText,
                               String responseHeaders) {
        super(canvas);
        certificate = null;
        this.status = status;
        this.statusText = statusText;
        headers = responseHeaders;
    }

    public NetworkResponseTask(NativeBrowserCanvas canvas,
                               int status,
                               String statusText,
                               String responseHeaders,
                               String requestHeaders) {
        super(canvas);
        certificate = null;
        this.status = status;
        this.statusText = statusText;
        headers = responseHeaders;
        this.requestHeaders = requestHeaders;
    }

    public NetworkResponseTask(NativeBrowserCanvas canvas,
                               int status,
                               String statusText,
                               String responseHeaders,
                               String requestHeaders,
                               byte[] rawCertificate) {
        super(canvas);
        certificate = null;
        this.status = status;
        this.statusText = statusText;
        headers = responseHeaders;
        this.requestHeaders = requestHeaders;

        // Parsing happens here in the constructor, on the creating thread, not when the event is
        // fired.
        if (rawCertificate != null) {
            try {
                ByteArrayInputStream fs = new ByteArrayInputStream(rawCertificate);
                CertificateFactory factory = CertificateFactory.getInstance(decrypt(""));

                // If getInstance or generateCertificate throws, for example on bytes that are not
                // an encoded certificate, the catch below leaves certificate null. fs.close is
                // then skipped, but closing a ByteArrayInputStream has no effect anyway.
                certificate = (X509Certificate)factory.generateCertificate(fs);

                fs.close();
            } catch (Exception e) {
            }
        }
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);
        event.setStatus(status);
        event.setStatusText(statusText);
        event.setHeaders(headers);
        event.setResponseHeaders(headers);
        event.setRequestHeaders(requestHeaders);
        event.setCertificate(certificate);

        canvas.fireHttpResponse(event);
    }

    /**
     * XORs each char with the key char at index i mod 5, so index 7 uses key char 2. Applying it
     * twice gives back the input.
     */
    private static String decrypt(String str) {
        char[] chrs = str.toCharArray();
        int l = chrs.length;
        for (int i = 0; i < l; i++) {
            chrs[i] ^= "e7bN_".toCharArray()[i % 5];
        }
        return new String(chrs);
    }
}
