/*
 * Reacts to resizes of the canvas by queueing a ResizeRepaintTask on the Swing event thread and
 * ignores the other component events. It also exposes its canvas to that task and to the
 * SnapshotRepaintTask it queues.
 */
package com.melralix.linux;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.SwingUtilities;

class ComponentResizeListener implements ComponentListener {

   ComponentResizeListener(MozillaBrowserCanvas c) {
      canvas = c;
   }

   public void componentResized(ComponentEvent e) {
      // invokeLater defers the repaint until pending events on the event dispatch thread have been
      // handled, rather than running it inside the listener call.
      SwingUtilities.invokeLater(new ResizeRepaintTask(this));
   }

   public void componentHidden(ComponentEvent e) {
   }

   public void componentMoved(ComponentEvent e) {
   }

   public void componentShown(ComponentEvent e) {
   }
   private final MozillaBrowserCanvas canvas;

   /**
    * Static accessor that lets ResizeRepaintTask and SnapshotRepaintTask reach the private canvas.
    */
   static MozillaBrowserCanvas getCanvas(ComponentResizeListener l) {
      return l.canvas;
   }
}
