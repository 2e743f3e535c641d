/*
 * Task that passes a user name and key to the native registration call without using the canvas or
 * its widget pointer; it always returns false.
 */
package com.melralix.linux;

/**
 * Task for setting the licence data.
 */
public class SetLicenceData extends BrowserTask
{
  String username;
  String licenceKey;
  
  public SetLicenceData(MozillaBrowserCanvas canvas, String name, String key)
  {
    super(canvas);
    username = name;
    licenceKey = key;
  }
  
  public boolean task(TaskState ts)
  {
    NativeMozillaLibrary.setRegistration(username,licenceKey);
    return false;
  }
}
