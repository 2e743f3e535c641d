/*
 * Closes a popup window: on window closing, destroys the popup's browser through the factory, then
 * hides and disposes the popup's frame.
 */
package com.melralix.osx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PopupWindowCloser extends WindowAdapter
{
  PopupWindowCloser( MozillaPopupOSX mozillaPopup )
  {
    popup = mozillaPopup;
  }

  public void windowClosing(WindowEvent ev)
  {
    BrowserFactory.destroyBrowser( popup.browser );
    popup.frame.setVisible(false);
    popup.frame.dispose();
  }

  private final MozillaPopupOSX popup;
}
