package com.melralix.linux;

/**
 * Task to issue a copy command to the Browser.
 */
class CopyTask extends BrowserTask
{

  public CopyTask(MozillaBrowserCanvas canvas)
  {
    super(canvas);
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.copy(canvas.getPointer2());
      return false;
    }
    return true;
  }
}
