/*
 * Task that kills the canvas's native GTK widget when its pointer is nonzero and sets an
 * empty-string result in both branches; it always returns false.
 */
package com.melralix.linux;

/**
 * Destroys the gtk widget of the canvas.
 */
class DestroyWidgetTask extends ResultTask
{

  public DestroyWidgetTask(MozillaBrowserCanvas canvas)
  {
    super(canvas);
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.killGtkWidget(canvas.getPointer2());
      setResult("");
    }
    else
    {
      setResult("");
    }
    return false;
  }
}
