/*
 * Task that scrolls the browser widget horizontally to xPos once its pointer is nonzero, returning
 * true until then.
 */
package com.melralix.linux;

/**
 * Task to scroll to the given positions.
 */
public class ScrollToX extends BrowserTask
{
  protected int xPos;
  
  public ScrollToX(MozillaBrowserCanvas canvas, int xPos)
  {
    super(canvas);
    this. xPos = xPos;
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.scrollToX(canvas.getPointer2(), xPos);
      return false;
    }
    return true;
  }
}
