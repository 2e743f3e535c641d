/*
 * Task that creates the native browser widget, using BrowserFactory's profile path when one is set
 * and the home directory otherwise, then places it in the canvas unless the canvas is a popup. It
 * then re-applies the canvas size and sets the new widget pointer as an Integer result.
 */
package com.melralix.linux;

/**
 * Spawns a Mozilla widget and places it in the canvas
 * unless the canvas is a popup.
 */
class SpawnBeastTask extends ResultTask
{
  boolean showWindow = false;
  
  boolean secure = false;
  
  public SpawnBeastTask(MozillaBrowserCanvas canvas)
  {
    super(canvas);
  }

  public SpawnBeastTask(MozillaBrowserCanvas canvas, boolean show, boolean secure)
  {
    super(canvas);
    showWindow = show;
    this.secure = secure;
  }
  
  public boolean task(TaskState ts)
  {
    int pointer = 0;
    if(BrowserFactory.profilePathSet)
    {
      pointer = NativeMozillaLibrary.spawnTheBeast(canvas,
        showWindow, secure,BrowserFactory.profilePath);
      // When scratchFlag is nonzero, a second widget is spawned with the home directory and its
      // pointer replaces the first.
      if(MozillaBrowserCanvas.scratchFlag != 0)
        pointer = NativeMozillaLibrary.spawnTheBeast(canvas, showWindow, secure,
          BrowserFactory.getHomeDirectory());
    }
    else
    {
      pointer = NativeMozillaLibrary.spawnTheBeast(canvas, 
        showWindow, secure,BrowserFactory.getHomeDirectory());    
    }
    // A popup canvas keeps its widget outside the canvas; only non-popup canvases have it placed
    // inside by native ids.
    if(!canvas.isPopup())
    {
      int myId = NativeMozillaLibrary.getMozillaID(pointer);
      NativeMozillaLibrary.putMozillaInCanvas(pointer,
        NativeMozillaLibrary.getCanvasID(canvas, pointer), myId);
    }
    // Re-applies the current size once the widget exists, for popup and non-popup canvases alike.
    canvas.setSize(canvas.getWidth(), canvas.getHeight());
    setResult(new Integer(pointer));
    return false;
  }
}
