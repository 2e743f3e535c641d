/*
 * Single-assignment slot: the first set stores the value and wakes one waiting thread, later sets
 * are ignored, and get waits in 20 ms steps until a value has been set.
 */
package com.melralix.linux;

public class ResultHolder
{
  protected final int WAIT_TIME = 20;
  
  protected Object result = null;
  protected boolean noResult = true;

  public synchronized void set(Object o)
  {
    if(noResult)
    {
      result = o;
      noResult = false;
      notify();
    }
  }
  
  public synchronized Object get()
  {
    while(noResult)
    {
      try
      {
        wait(WAIT_TIME);
      }
      catch (InterruptedException ex)
      {
        // After an interrupt, get keeps waiting unless scratchFlag is nonzero, in which case it
        // returns the current result, which is null if nothing was set.
        if(MozillaBrowserCanvas.scratchFlag != 0)
          break;
      }
    }
    return result;
  }
  
  public boolean noResult()
  {
    return noResult;
  }
}
