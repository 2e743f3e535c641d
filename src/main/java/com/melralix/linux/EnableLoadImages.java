/*
 * A queued task that turns image loading on or off in the native browser; it stays queued until
 * the canvas has a native pointer, then applies the setting once.
 */
package com.melralix.linux;

public class EnableLoadImages extends BrowserTask
{

    boolean loadImages;

    public EnableLoadImages(MozillaBrowserCanvas mozillabrowsercanvas, boolean flag)
    {
        super(mozillabrowsercanvas);
        loadImages = flag;
    }

    public boolean task(TaskState taskstate)
    {
        if(canvas.getPointer2() != 0)
        {
            try
            {
                NativeMozillaLibrary.enableLoadImages(canvas.getPointer2(), loadImages);
            }
            catch(UnsatisfiedLinkError unsatisfiedlinkerror) { }
            return false;
        } else
        {
            return true;
        }
    }
}
