/*
 * Intercepts page loads and blocks any load whose URL equals an entry in the canvas's blockedURLs
 * vector.
 */
package com.melralix.linux;

import com.melralix.event.BrowserAdapter;
import com.melralix.event.BrowserEvent;

class BlockedUrlListener extends BrowserAdapter {

   BlockedUrlListener(MozillaBrowserCanvas c) {
      super();
      canvas = c;
   }

   public void onLoadIntercept(BrowserEvent e) {
      for (int i = 0; i < canvas.blockedURLs.size(); i++) {
         // With an empty blockedURLs the loop body never runs and nothing is blocked.
         String url = e.getURL();
         Object blockedUrl = canvas.blockedURLs.elementAt(i);
         // String.equals compares the event URL with each stored entry. A match does not end the
         // loop, so a URL stored twice has blockLoad called twice.
         if (url.equals(blockedUrl)) {
            e.blockLoad();
         }

         // The scan stops after the current entry whenever MozillaBrowserCanvas.scratchFlag is
         // non-zero.
         if (MozillaBrowserCanvas.scratchFlag != 0) {
            break;
         }
      }
   }
   private final MozillaBrowserCanvas canvas;
}
