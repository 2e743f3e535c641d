/*
 * Task that saves the page, full or visible, to a bitmap file at path and sets the native return
 * code as an Integer result; while the widget pointer is zero it returns true with no run limit.
 */
package com.melralix.linux;

/**
 * Task to support savePageToBitmapImage.
 */
class SavePageImageTask extends ResultTask
{
  protected String path;
  protected boolean full;

  public SavePageImageTask(MozillaBrowserCanvas canvas, String filePath, boolean fullPage)
  {
    super(canvas);
    this.path = filePath;
    this.full = fullPage;
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2()!=0)
    {
      int success = NativeMozillaLibrary.savePageToBitmapImage(path, full,
        canvas.getPointer2());
      setResult(new Integer(success));
      return false;
    }
    return true;
  }
}
