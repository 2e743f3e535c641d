/*
 * Last step of the resize chain, run on the event thread. It pauses that thread for 100 ms, then
 * snapshots the canvas. The snapshot replaces the image held by dialogPanel, and the canvas is
 * hidden again so the panel shows the new image.
 */
package com.melralix.linux;

import java.awt.image.BufferedImage;

class SnapshotRepaintTask implements Runnable {

   SnapshotRepaintTask(ResizeRepaintTask o) {
      owner = o;
   }

   public void run() {
      /* Sleep here for 100 ms before taking the snapshot */
      try {
         Thread.sleep(100);
      } catch (InterruptedException e) {
      }
      // Taken while the canvas is still visible, since ResizeRepaintTask made it visible before
      // queueing this task.
      BufferedImage b = ComponentResizeListener.getCanvas(ResizeRepaintTask.getOwner(owner)).saveToBufferedImage(false);
      // The old image is released through setBuffered(null) before System.gc() runs, and the new
      // snapshot is installed afterwards.
      ComponentResizeListener.getCanvas(ResizeRepaintTask.getOwner(owner)).dialogPanel.setBuffered(null);
      System.gc();
      ComponentResizeListener.getCanvas(ResizeRepaintTask.getOwner(owner)).dialogPanel.setBuffered(b);
      ComponentResizeListener.getCanvas(ResizeRepaintTask.getOwner(owner)).setVisible(false);
      ComponentResizeListener.getCanvas(ResizeRepaintTask.getOwner(owner)).dialogPanel.repaint();
   }
   private final ResizeRepaintTask owner;
}
