package com.melralix.linux;

/**
 * Task to set the Proxy auth password.
 */
public class ProxyAuth extends BrowserTask
{
  String username;
  String password;
  
  public ProxyAuth(MozillaBrowserCanvas canvas, String username, String password)
  {
    super(canvas);
    this.username = username;
    this.password = password;
  }
  
  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2()!=0)
    {
      NativeMozillaLibrary.setProxyAuth(canvas.getPointer2(), username, password);
      return false;
    }
    return true;
  }
}
