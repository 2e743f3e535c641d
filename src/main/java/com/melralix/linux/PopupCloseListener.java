/*
 * Handles a popup window closing by destroying the popup, setting its suppressFinalize flag and
 * closing it, in that order.
 */
package com.melralix.linux;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PopupCloseListener extends WindowAdapter {

   PopupCloseListener(MozillaPopupLinux p) {
      super();
      popup = p;
   }

   public void windowClosing(WindowEvent e) {
      popup.destroy();
      // Set after destroy and before close, so close already sees the flag.
      popup.suppressFinalize = true;
      popup.close();
   }
   private final MozillaPopupLinux popup;
}
