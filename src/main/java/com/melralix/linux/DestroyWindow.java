/*
 * Delivers a window-destroy notification: propogate wraps the canvas in a WindowEvent and fires it
 * through that canvas.
 */
package com.melralix.linux;

import com.melralix.event.WindowEvent;

public class DestroyWindow extends BrowserThread
{

    public DestroyWindow(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        super(mozillabrowsercanvas);
    }

    public void propogate()
    {
        WindowEvent windowevent = new WindowEvent(canvas);
        canvas.fireWindowDestroy(windowevent);
    }
}
