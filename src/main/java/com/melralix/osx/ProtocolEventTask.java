/*
 * Builds a ProtocolEvent as soon as the task is created, from a request's URL, load flags, request
 * id, error code and optional POST data. On propagation it hands that event to the canvas's
 * protocol-open handler.
 */
package com.melralix.osx;

import com.melralix.event.ProtocolEvent;

class ProtocolEventTask
    extends CanvasEventTask {

    ProtocolEvent protocolEvent;

    /**
     * The event is built here, so it reflects the arguments given at construction even if the task
     * runs later on another thread.
     */
    public ProtocolEventTask(NativeBrowserCanvas canvas,
                             String url,
                             int loadFlags,
                             int requestId,
                             int errorCode) {
        super(canvas);
        protocolEvent = new ProtocolEvent(canvas,
                                          loadFlags,
                                          url,
                                          requestId,
                                          errorCode);
    }

    /**
     * Same as above but also passes POST data. Note that ProtocolEvent takes loadFlags before url,
     * the reverse of this constructor's order.
     */
    public ProtocolEventTask(NativeBrowserCanvas canvas,
                             String url,
                             int loadFlags,
                             int requestId,
                             int errorCode,
                             String postData) {
        super(canvas);
        protocolEvent = new ProtocolEvent(canvas,
                                          loadFlags,
                                          url,
                                          requestId,
                                          errorCode,
                                          postData);
    }

        /**
       	 * The event contained within the task will be propogated to attached
       	 * listeners.
       	 */
    public void propogate() {
        // The same event object is passed every time propogate runs.
        canvas.protocolOnOpenPropogater(protocolEvent);
    }
}
