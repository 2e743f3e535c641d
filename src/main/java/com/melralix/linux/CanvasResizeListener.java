package com.melralix.linux;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class CanvasResizeListener extends ComponentAdapter
{
  private final MozillaBrowserCanvas canvas;

  CanvasResizeListener(MozillaBrowserCanvas canvas)
  {
    this.canvas = canvas;
  }

  public void componentResized(ComponentEvent e)
  {
    // re-applies the current size to the canvas once it has been created
    if(!canvas.firstTimeCreate)
      canvas.setSize(canvas.getWidth(), canvas.getHeight());
  }
}
