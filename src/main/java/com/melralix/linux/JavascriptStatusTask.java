/*
 * Thread that passes a JavaScript status string to the canvas's listeners by wrapping it in a
 * JavascriptEvent and calling fireStatusChange.
 */
package com.melralix.linux;

import com.melralix.event.JavascriptEvent;

class JavascriptStatusTask extends BrowserThread {

    protected String status;

    public JavascriptStatusTask(MozillaBrowserCanvas browser, String status) {
        super(browser);
        this.status = status;
    }

    public void propogate() {
        JavascriptEvent event = new JavascriptEvent(canvas);
        event.setJavascriptStatus(status);
        canvas.fireStatusChange(event);
    }
}
