/*
 * Closes a browser window: on window closing, destroys the held browser through the factory, then
 * hides and disposes the holder's frame.
 */
package com.melralix.osx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BrowserWindowCloser extends WindowAdapter
{
  BrowserWindowCloser(BrowserWindowHolder holder)
  {
    this.holder = holder;
  }

  public void windowClosing(WindowEvent ev)
  {
    BrowserFactory.destroyBrowser(holder.browser);
    holder.frame.setVisible(false);
    holder.frame.dispose();
  }

  private final BrowserWindowHolder holder;
}
