/*
 * Task that sends the browser widget back one page once its pointer is nonzero, returning true
 * while it is still zero.
 */
package com.melralix.linux;

/**
 * Task to perform goBack().
 */
class GoBackTask extends BrowserTask
{
  public GoBackTask(MozillaBrowserCanvas canvas)
  {
    super(canvas);
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.goBack(canvas.getPointer2());
      return false;
    }
    return true;
  }
}
