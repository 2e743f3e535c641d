/*
 * Task that sets the widget's current URL as its result, or an empty string when the canvas has no
 * widget pointer yet.
 */
package com.melralix.linux;

class GetUrlTask extends ResultTask
{

  public GetUrlTask(MozillaBrowserCanvas canvas)
  {
    super(canvas);
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      String url = NativeMozillaLibrary.getURL(canvas.getPointer2());
      setResult(url);
    }
    else
    {
      setResult("");
    }
    return false;
  }
}
