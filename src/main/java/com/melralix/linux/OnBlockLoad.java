/*
 * Asks the canvas's listeners whether loading a URL should be blocked. The answer is stored as an
 * Integer, 1 for true and 0 for false, in a ResultHolder that getResult reads.
 */
package com.melralix.linux;

import com.melralix.event.BrowserEvent;

public class OnBlockLoad extends BrowserThread
{
    protected ResultHolder result;
    protected BrowserEvent event;

    public OnBlockLoad(MozillaBrowserCanvas mozillabrowsercanvas, String s)
    {
        super(mozillabrowsercanvas);
        event = new BrowserEvent(mozillabrowsercanvas);
        event.setURL(s);
        result = new ResultHolder();
    }

    public void propogate()
    {
        boolean flag = canvas.fireBlockLoad(event);
        setResult(new Integer(flag ? 1 : 0));
    }

    public Object getResult()
    {
        return result.get();
    }

    protected void setResult(Object obj)
    {
        result.set(obj);
    }
}
