package com.melralix.linux;

/**
 * This task calls the gtk pending events method unless busy is set.
 */
class ProcessEventsTask extends BrowserTask
{
  static boolean busy = false;
  
  public ProcessEventsTask()
  {
    super(null);
  }

  public boolean task(TaskState ts)
  {
    if(!busy)
      NativeMozillaLibrary.processGtkEvents();
    return true;
  }
}
