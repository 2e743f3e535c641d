/*
 * Event-thread step queued by DelayedRepaintTask. While dialogDepth is 0 and componentIndex is not
 * -99, it snapshots the canvas into an image, hands it to dialogPanel, hides the canvas and
 * repaints the panel.
 */
package com.melralix.linux;

import java.awt.image.BufferedImage;

class RepaintTask implements Runnable {

   RepaintTask(DelayedRepaintTask o) {
      owner = o;
   }

   public void run() {
      if (DelayedRepaintTask.getCanvas(owner).dialogDepth == 0) {
         BufferedImage b = null;
         if (DelayedRepaintTask.getCanvas(owner).componentIndex != -99) {
            if (b == null) {
               b = DelayedRepaintTask.getCanvas(owner).saveToBufferedImage(false);
            }
            // If there is no dialogPanel or no snapshot, the canvas stays visible and only the
            // counter below changes.
            if (DelayedRepaintTask.getCanvas(owner).dialogPanel != null && b != null) {
               DelayedRepaintTask.getCanvas(owner).dialogPanel.setBuffered(b);

               System.gc();
               
               DelayedRepaintTask.getCanvas(owner).setVisible(false);
               DelayedRepaintTask.getCanvas(owner).dialogPanel.repaint();
            }
         }
      }
      // The increment runs on every call. Only a run that starts at depth 0 takes a snapshot, and
      // later runs just raise the counter, which ResizeRepaintTask tests with dialogDepth > 0.
      DelayedRepaintTask.getCanvas(owner).dialogDepth++;
   }
   private final DelayedRepaintTask owner;
}
