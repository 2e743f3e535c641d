/*
 * Task that asks the native library for a snapshot of the page, full or visible, as a buffered
 * image, keeping alpha unless told otherwise. While the widget pointer is zero it returns true for
 * up to 50 runs, then sets a null result.
 */
package com.melralix.linux;

/**
 * Task to support savePageToBufferedImage.
 */
class SavePageBufferTask extends ResultTask
{
  protected boolean full;
  protected boolean keepAlpha;
  protected int count = 0;

  public SavePageBufferTask(MozillaBrowserCanvas canvas, boolean fullPage)
  {
    super(canvas);
    this.full = fullPage;
    keepAlpha = true;
  }

  public SavePageBufferTask(MozillaBrowserCanvas canvas,boolean fullPage,boolean keepAlpha)
  {
    super(canvas);
    this.full = fullPage;
    this.keepAlpha = keepAlpha;
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2()!=0)
    {
      setResult(NativeMozillaLibrary.savePageToBufferedImage(
          canvas.getPointer2(),full,keepAlpha));
      return false;
    }
    // Post-increment: runs with count 0 to 49 return true, and the 51st run, seeing 50, sets null
    // and returns false.
    if(count++ < 50)
      return true;
    setResult(null);
    return false;
  }
}
