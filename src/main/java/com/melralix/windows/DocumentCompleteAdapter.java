/*
 * Network listener that reacts only to document completion. It queues a StatusUpdateTask on the
 * Swing event queue and clears the canvas's embeddedInFrame flag.
 */
package com.melralix.windows;

import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;

import javax.swing.SwingUtilities;

class DocumentCompleteAdapter extends NetworkAdapter {

    private final NativeBrowserCanvas canvas;

    DocumentCompleteAdapter(NativeBrowserCanvas canvas) {
        this.canvas = canvas;
    }

    public void onDocumentComplete(NetworkEvent e) {
        SwingUtilities.invokeLater(new StatusUpdateTask(this));
        canvas.embeddedInFrame = false;
    }

    /**
     * Static accessor through which StatusUpdateTask reaches the canvas.
     */
    static NativeBrowserCanvas getCanvas(DocumentCompleteAdapter adapter) {
        return adapter.canvas;
    }
}
