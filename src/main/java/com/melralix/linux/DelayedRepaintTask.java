/*
 * Optionally waits 100 ms on whatever thread runs it, then posts a RepaintTask to the Swing event
 * thread. RepaintTask reads the canvas back through getCanvas.
 */
package com.melralix.linux;

import javax.swing.SwingUtilities;

class DelayedRepaintTask implements Runnable {

   DelayedRepaintTask(MozillaBrowserCanvas c, boolean delay) {
      canvas = c;
      this.delay = delay;
   }

   public void run() {
      if (delay) {
         try {
            Thread.sleep(100); // sleep for 100 ms
         } catch (InterruptedException e) {
         }
      }
      SwingUtilities.invokeLater(new RepaintTask(this));
   }
   private final MozillaBrowserCanvas canvas;
   private final boolean delay;
   
      /**
       * Used by RepaintTask to reach the private canvas field.
       */
      static MozillaBrowserCanvas getCanvas(DelayedRepaintTask t) {
      return t.canvas;
   }
}
