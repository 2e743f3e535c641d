/*
 * Task that moves the browser widget forward one page once its pointer is nonzero, otherwise
 * returning true.
 */
package com.melralix.linux;

class GoForwardTask extends BrowserTask
{
  public GoForwardTask(MozillaBrowserCanvas canvas)
  {
    super(canvas);
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.goForward(canvas.getPointer2());
      return false;
    }
    return true;
  }
}
