/*
 * Records both scroll bars of the native browser, with the total extent, visible extent and
 * position on each axis, in a ScrollBarInfo result. The result is null when there is no native
 * pointer, and the task runs once.
 */
package com.melralix.linux;

import com.melralix.ScrollBarInfo;

public class GetScrollBars extends ResultTask
{

    public GetScrollBars(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        super(mozillabrowsercanvas);
    }

    public boolean task(TaskState taskstate)
    {
        if(canvas.getPointer2() != 0)
        {
            // The six values come from separate native calls made one after another, not from a
            // single read.
            int totalHeight = NativeMozillaLibrary.getScrollBarTotalHeight(canvas.getPointer2());
            int currentHeight = NativeMozillaLibrary.getScrollBarCurrentHeight(canvas.getPointer2());
            int yPos = NativeMozillaLibrary.getScrollBarYPos(canvas.getPointer2());
            int totalWidth = NativeMozillaLibrary.getScrollBarTotalWidth(canvas.getPointer2());
            int currentWidth = NativeMozillaLibrary.getScrollBarCurrentWidth(canvas.getPointer2());
            int xPos = NativeMozillaLibrary.getScrollBarXPos(canvas.getPointer2());
            // Argument order is the vertical triple (total, current, position) followed by the
            // horizontal triple.
            setResult(new ScrollBarInfo(totalHeight, currentHeight, yPos, totalWidth, currentWidth, xPos));
            return false;
        } else
        {
            setResult(null);
            return false;
        }
    }
}
