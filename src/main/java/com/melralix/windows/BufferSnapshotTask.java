/*
 * Captures the canvas as an image and installs it as the painted buffer on the canvas's frame
 * wrapper. It then hides the canvas and repaints the wrapper, so the static image stands in for
 * it. It reaches the canvas through the show task that queues it and that task's resize listener.
 */
package com.melralix.windows;

import java.awt.image.BufferedImage;

class BufferSnapshotTask implements Runnable {

    public void run() {
        BufferedImage img = CanvasResizeListener.getCanvas(CanvasShowTask.getListener(owner)).saveToBufferedImage(false);
        // Clearing the old buffer first leaves it unreferenced by the wrapper during the
        // collection below.
        CanvasResizeListener.getCanvas(CanvasShowTask.getListener(owner)).frameWrapper.setBuffered(null);
        // force a garbage collection before the new buffer is set
        System.gc();
        CanvasResizeListener.getCanvas(CanvasShowTask.getListener(owner)).frameWrapper.setBuffered(img);
        CanvasResizeListener.getCanvas(CanvasShowTask.getListener(owner)).setVisible(false);
        CanvasResizeListener.getCanvas(CanvasShowTask.getListener(owner)).frameWrapper.repaint();
    }

    BufferSnapshotTask(CanvasShowTask showTask) {
        owner = showTask;
    }
    private final CanvasShowTask owner;
}
