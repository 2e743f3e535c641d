/*
 * Shows a popup browser canvas in its own AWT frame. The constructor takes an existing native
 * handle and view, skips native initialisation, and hooks up the close and title listeners.
 * Showing the frame is deferred to the Swing event thread. The first paint sizes the canvas to the
 * frame, and close releases the browser through the factory before hiding and disposing the frame.
 */
package com.melralix.osx;

import com.melralix.IBrowserCanvas;
import com.melralix.IPopup;

import java.awt.Frame;
import java.awt.Graphics;

import javax.swing.SwingUtilities;

/**
 * Popup browser canvas shown in its own frame.
 *
 * @see BrowserFactory
 *
 */
class SafariPopup extends SafariBrowserCanvas implements IPopup
{
  Frame frame;
  IBrowserCanvas owningBrowser;
  boolean needsResize;

  SafariPopup(ControlQueue controlQueue, int pointer, int view, int width, int height, IBrowserCanvas owningBrowser)
  {
    super(controlQueue);
    this.owningBrowser = owningBrowser;
    // Cleared so that the inherited paint never sends the first-paint init message for this
    // already created view.
    initPending = false;
    needsResize = true;
    safari = pointer;
    safari_browser = view;

    frame = new Frame();
    frame.addWindowListener(new SafariPopupWindowCloser(this));
    addBrowserListener(new TitleChangeListener(this));
    // set the frame props
    frame.setTitle(decodeString2(""));

    SwingUtilities.invokeLater(new PopupShowTask(this, width, height));
  }

  /**
   * Resizes the canvas to the frame on the first paint.
   */
  public void paint(Graphics g)
  {
    super.paint(g);
    if (needsResize)
    {
      needsResize=false;
      setSize(frame.getSize());
      invalidate();
    }
  }

  public int createNSView()
  {
    // Returns the handle given at construction and never spawns a new view.
    return safari;
  }

  public void close()
  {
    BrowserFactory.releaseBrowser( this );
    frame.setVisible(false);
    frame.dispose();
  }

  public boolean isPopup()
  {
    return true;
  }

  public IBrowserCanvas getOwningBrowser()
  {
    return owningBrowser;
  }

  private static String decodeString2(String string)
  {
    char[] chars = string.toCharArray();
    for (int i = 0, n = chars.length; i < n; i++)
      chars[i] ^=
          (new int[] {104, 27, 73, 67, 21})[i % 5];
    return new String(chars);
  }

}
