package com.melralix.linux;

/**
 * Attach the mozilla widget to the canvas, or reparent it.
 */
class AttachMozillaTask extends ResultTask
{
  int width;
  int height;
  boolean reparent;

  /**
   * Attach the existing mozilla widget to the canvas.
   */
  public AttachMozillaTask(MozillaBrowserCanvas canvas, int w, int h)
  {
    super(canvas);
    width = w;
    height = h;
    reparent = false;
  }

  /**
   * Reparent a previously created mozilla widget.
   */
  public AttachMozillaTask(MozillaBrowserCanvas canvas)
  {
    super(canvas);
    reparent = true;
  }

  public boolean task(TaskState ts)
  {
    int pointer2 = canvas.getPointer2();
    if(reparent)
    {
      NativeMozillaLibrary.reparentOffscreen(canvas, canvas.getPointer2());
      setResult("");
      if(MozillaBrowserCanvas.scratchFlag == 0)
        return false;
    }

    int myId = NativeMozillaLibrary.getMozillaID(pointer2);
    NativeMozillaLibrary.putMozillaInCanvas(pointer2,
      NativeMozillaLibrary.getCanvasID(canvas, pointer2), myId);
    setResult(new Integer(pointer2));
    return false;
  }
}
