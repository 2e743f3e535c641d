/*
 * Queues one protocol-handler message for the native view. Each constructor packs its arguments
 * into a single payload, either the scheme string or a two-element array, and the receiver of that
 * message code must expect that shape. task() sends the code and payload together once the view id
 * is nonzero.
 */
package com.melralix.osx;

/**
 * Protocol handler messages: register a scheme (470), start a request (480),
 * hand over its data (490) and stop it (500).
 * Waits for the native view to exist.
 */
class ProtocolTask extends BrowserTask {

    int code;
    Object payload;

    public ProtocolTask(NativeBrowserCanvas canvas, int code, String scheme) {
        super(canvas);
        this.code = code;
        this.payload = scheme;
    }

    public ProtocolTask(NativeBrowserCanvas canvas, int code, int requestId, String url) {
        super(canvas);
        this.code = code;
        this.payload = new Object[] {Integer.valueOf(requestId), url};
    }

    /**
     * Unlike the other array payloads, the request id comes second here, after the error code.
     */
    public ProtocolTask(NativeBrowserCanvas canvas, int code, int errorCode, int requestId) {
        super(canvas);
        this.code = code;
        this.payload = new Object[] {Integer.valueOf(errorCode), Integer.valueOf(requestId)};
    }

    public ProtocolTask(NativeBrowserCanvas canvas, int code, int requestId, byte[] data) {
        super(canvas);
        this.code = code;
        this.payload = new Object[] {Integer.valueOf(requestId), data};
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(code, payload);
            return false;
        }
        // A zero view id means there is no native view yet, and returning true leaves the task
        // waiting.
        return true;
    }
}
