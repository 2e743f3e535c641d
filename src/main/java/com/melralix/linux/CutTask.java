package com.melralix.linux;

/**
 * Task class to issue a cut command to the browser.
 */
class CutTask extends BrowserTask
{

  public CutTask(MozillaBrowserCanvas canvas)
  {
    super(canvas);
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.cut(canvas.getPointer2());
      return false;
    }
    return true;
  }
}
