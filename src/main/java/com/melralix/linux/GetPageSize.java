/*
 * Reports the page's full scrollable size as a Dimension built from the native scroll-bar totals,
 * or null without a native pointer.
 */
package com.melralix.linux;

import java.awt.Dimension;

public class GetPageSize extends ResultTask
{

    public GetPageSize(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        super(mozillabrowsercanvas);
    }

    public boolean task(TaskState taskstate)
    {
        if(canvas.getPointer2() != 0)
        {
            int height = NativeMozillaLibrary.getScrollBarTotalHeight(canvas.getPointer2());
            int width = NativeMozillaLibrary.getScrollBarTotalWidth(canvas.getPointer2());
            // Dimension takes width first, even though height is read first.
            setResult(new Dimension(width, height));
            return false;
        } else
        {
            setResult(null);
            return false;
        }
    }
}
