package com.melralix.linux;

/**
 * Creates an image offscreen using mozilla for the given url.
 */
class GenerateImageTask extends BrowserTask
{
  protected String url;
  protected String path;


  public GenerateImageTask(MozillaBrowserCanvas canvas, String u, String p)
  {
    super(canvas);
    url = u;
    path = p;
  }

  public boolean task(TaskState ts)
  {
    try
    {
      NativeMozillaLibrary.generateWebPageImageOffscreen(url, path);
    }
    catch(UnsatisfiedLinkError ule)
    {
      // the native library may not provide this method
    }
    return false;
  }
}
