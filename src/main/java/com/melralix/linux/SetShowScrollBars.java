/*
 * Task that turns the browser widget's scrollbars on or off once its pointer is nonzero, returning
 * true while the pointer is still zero.
 */
package com.melralix.linux;

/**
 * Task to set the scrollbars.
 */
public class SetShowScrollBars extends BrowserTask
{
  protected boolean showScrolls;
  
  public SetShowScrollBars(MozillaBrowserCanvas canvas, boolean show)
  {
    super(canvas);
    showScrolls = show;
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.setShowScrollBars(canvas.getPointer2(), showScrolls);
      return false;
    }
    return true;
  }
}
