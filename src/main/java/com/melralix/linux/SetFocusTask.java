/*
 * Task that gives the browser widget focus with the given flags when its pointer is nonzero; it
 * always sets a new Object as the result, even without a widget.
 */
package com.melralix.linux;

/**
 * Task to set focus on the webbrowser widget.
 */
class SetFocusTask extends ResultTask
{
  protected int flags;
  
  public SetFocusTask(MozillaBrowserCanvas canvas, int flags)
  {
    super(canvas);
    this.flags = flags;
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.setFocus(canvas.getPointer2(), flags);
      setResult(new Object());
      // With scratchFlag nonzero, execution continues and the result is set a second time below.
      if(MozillaBrowserCanvas.scratchFlag == 0)
        return false;
    }
    setResult(new Object());
    return false;
  }
}
