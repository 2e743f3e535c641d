package com.melralix.osx;

import com.melralix.event.ProtocolEvent;

class ProtocolEventTask
    extends CanvasEventTask {

    ProtocolEvent protocolEvent;

    public ProtocolEventTask(NativeBrowserCanvas canvas,
                             String url,
                             int loadFlags,
                             int dataPtr,
                             int extraFunction) {
        super(canvas);
        protocolEvent = new ProtocolEvent(canvas,
                                          loadFlags,
                                          url,
                                          dataPtr,
                                          extraFunction);
    }

    public ProtocolEventTask(NativeBrowserCanvas canvas,
                             String url,
                             int loadFlags,
                             int dataPtr,
                             int extraFunction,
                             String extraFunction2) {
        super(canvas);
        protocolEvent = new ProtocolEvent(canvas,
                                          loadFlags,
                                          url,
                                          dataPtr,
                                          extraFunction,
                                          extraFunction2);
    }

        /**
       	 * The event contained within the task will be propogated to attached
       	 * listeners.
       	 */
    public void propogate() {
        canvas.protocolOnOpenPropogater(protocolEvent);
    }
}
