/*
 * First step of the resize sequence: when the canvas's lightweight depth is above zero, it shows
 * the canvas, revalidates its parent, refreshes its clip and queues a BufferSnapshotTask, which
 * captures the canvas and hides it again.
 */
package com.melralix.windows;

import javax.swing.SwingUtilities;

class CanvasShowTask implements Runnable {

    public void run() {
        // At depth zero nothing happens and no snapshot is queued.
        if (CanvasResizeListener.getCanvas(owner).lightWeightDepth > 0) {
            CanvasResizeListener.getCanvas(owner).setVisible(true);
            CanvasResizeListener.getCanvas(owner).getParent().validate();
            NativeBrowserCanvas.updateClipOf(CanvasResizeListener.getCanvas(owner));
            SwingUtilities.invokeLater(new BufferSnapshotTask(this));
        }
    }

    CanvasShowTask(CanvasResizeListener listener) {
        owner = listener;
    }

    /**
     * Lets the snapshot task reach the resize listener, and through it the canvas.
     */
    static CanvasResizeListener getListener(CanvasShowTask task) {
        return task.owner;
    }
    private final CanvasResizeListener owner;
}
