/*
 * Task that runs the given script in the browser widget once its pointer is nonzero, returning
 * true while the pointer is still zero.
 */
package com.melralix.linux;

class ExecuteScriptTask extends BrowserTask
{
  String script;
  public ExecuteScriptTask(MozillaBrowserCanvas canvas, String scr)
  {
    super(canvas);
    script = scr;
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.executeScript(canvas.getPointer2(), script);
      return false;
    }
    return true;
  }
}
