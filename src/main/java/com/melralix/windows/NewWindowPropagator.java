package com.melralix.windows;

import com.melralix.IBrowserCanvas;
import com.melralix.event.WindowEvent;

class NewWindowPropagator extends BrowserEventTask {

    protected int x;
    protected int y;
    protected int CtrlID;

    /**
     * Creates a new object.
     *
     * @param canvas The NativeBrowserCanvas to use to launch the event
     * @param x Suggested window width
     * @param y Suggested window height
     * @param CtrlID ID of the control used as the child window
     */
    public NewWindowPropagator(
    	NativeBrowserCanvas canvas,
        int x,
        int y,
        int CtrlID) {

        super(canvas);
        this.x = x;
        this.y = y;
        this.CtrlID = CtrlID;
    }

    /**
     * Fires the event
     */
    public void propogate() {
        WindowEvent we = new WindowEvent(this.canvas);

        //Allocate the new window
        IBrowserCanvas browser = BrowserFactory.doReparenting((IBrowserCanvas) this.canvas,CtrlID);

        //Set the child window, suggested height x width, and the ID of the control.
        we.setWidth(x);
        we.setHeight(y);
        we.setChildControlID(this.CtrlID);
        we.setPopupBrowser(browser);

        //Fire the event ONLY if the user wants to allow popups
        if (this.canvas.m_bAllowPopups) {
        	this.canvas.browserNewWindowPropogator(we);
            return;
        }
        //The event was not fired, so get rid of the child window
        BrowserFactory.destroyBrowser(browser);
    }
}
