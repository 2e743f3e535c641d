/*
 * Holds the details of a page load (URL, POST data, headers, target frame and top-frame flag) and,
 * when propagated, copies them into a BrowserEvent handed to the canvas's before-navigate
 * listeners.
 */
package com.melralix.osx;

import com.melralix.event.BrowserEvent;

class BrowserLoadTask
    extends CanvasEventTask {

    String url;
    String postData;
    String headers;
    String targetFrame;
    boolean topFrame;

    /**
     * URL-only load: POST data, headers and target frame stay null, and the load counts as
     * top-frame.
     */
    public BrowserLoadTask(NativeBrowserCanvas canvas, String url) {

        super(canvas);
        this.url = url;
        postData = null;
        targetFrame = null;
        headers = null;
        topFrame = true;
    }

    public BrowserLoadTask(NativeBrowserCanvas canvas,
                           String url,
                           String postData,
                           String targetFrame,
                           String headers) {

        super(canvas);
        this.url = url;
        this.postData = postData;
        this.targetFrame = targetFrame;
        this.headers = headers;
        topFrame = true;
    }

   /**
    * Only constructor that can mark the load as not top-frame; the other two set topFrame to true.
    */
   public BrowserLoadTask(NativeBrowserCanvas canvas,
                           String url,
                           String postData,
                           String targetFrame,
                           String headers,
                           boolean topFrame) {

        super(canvas);
        this.url = url;
        this.postData = postData;
        this.targetFrame = targetFrame;
        this.headers = headers;
        this.topFrame = topFrame;
    }


    public void propogate() {
        BrowserEvent event = new BrowserEvent(canvas);

        event.setURL(url);
        event.setPOSTData(postData);
        event.setHeaders(headers);
        event.setTargetFrame(targetFrame);
        event.setTopFrame(topFrame);

        canvas.fireBeforeNavigate(event);
    }
}
