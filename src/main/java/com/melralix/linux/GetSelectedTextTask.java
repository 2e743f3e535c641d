/*
 * Task that reads the browser's selected text through the native library for the canvas's widget
 * pointer and sets it as the result; it always returns false.
 */
package com.melralix.linux;

/**
 * Task to get the browsers selected text.
 */
class GetSelectedTextTask extends ResultTask
{
  private final MozillaBrowserCanvas canvas2;

  GetSelectedTextTask(MozillaBrowserCanvas canvas2, MozillaBrowserCanvas canvas)
  {
    super(canvas);
    this.canvas2 = canvas2;
  }

  public boolean task(TaskState ts)
  {
    setResult(NativeMozillaLibrary.getSelectedText(canvas.getPointer2()));
    return false;
  }
}
