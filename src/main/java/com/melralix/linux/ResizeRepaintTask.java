/*
 * Event-thread follow-up to a canvas resize. When dialogDepth is above 0, it makes the canvas
 * visible again and validates its parent so the layout takes the new size. It then queues
 * SnapshotRepaintTask to capture the resized canvas.
 */
package com.melralix.linux;

import javax.swing.SwingUtilities;

class ResizeRepaintTask implements Runnable {

   ResizeRepaintTask(ComponentResizeListener o) {
      owner = o;
   }

   public void run() {
      if (ComponentResizeListener.getCanvas(owner).dialogDepth > 0) {
         ComponentResizeListener.getCanvas(owner).setVisible(true);
         ComponentResizeListener.getCanvas(owner).getParent().validate();
         // Queued instead of run directly, so the snapshot comes after the events caused by the
         // visibility change and validation.
         SwingUtilities.invokeLater(new SnapshotRepaintTask(this));
      }
   }
   private final ComponentResizeListener owner;
   
   

   /**
    * Lets SnapshotRepaintTask reach the listener, and through it the canvas.
    */
   static ComponentResizeListener getOwner(ResizeRepaintTask r) {
      return r.owner;
   }
}
