/*
 * Task that scrolls the browser widget vertically to yPos once its pointer is nonzero, returning
 * true until then.
 */
package com.melralix.linux;

/**
 * Task to scroll to the given positions.
 */
public class ScrollToY extends BrowserTask
{
  protected int yPos;
  
  public ScrollToY(MozillaBrowserCanvas canvas, int yPos)
  {
    super(canvas);
    this. yPos = yPos;
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.scrollToY(canvas.getPointer2(), yPos);
      return false;
    }
    return true;
  }
}
