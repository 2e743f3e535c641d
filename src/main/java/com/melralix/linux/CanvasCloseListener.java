/*
 * Window listener that, on window closing, destroys the canvas and, for a popup canvas, also sets
 * suppressFinalize and then closes the popup.
 */
package com.melralix.linux;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CanvasCloseListener extends WindowAdapter
{
  private final MozillaBrowserCanvas canvas;

  CanvasCloseListener(MozillaBrowserCanvas canvas)
  {
    this.canvas = canvas;

  }

  public void windowClosing(WindowEvent e)
  {
    canvas.destroy();
    if(canvas instanceof MozillaPopupLinux)
    {
      ((MozillaPopupLinux)canvas).suppressFinalize = true;
      ((MozillaPopupLinux)canvas).close();
    }
  }
}
