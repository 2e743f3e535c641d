package com.melralix.osx;

import java.awt.image.BufferedImage;

/**
 * Hides the native view while a lightweight dialog is shown over it; the
 * wrapper panel of a JInternalFrame shows a snapshot of the page meanwhile
 * (as internalFrameDeactivated does).
 */
class LightWeightDialogShow implements Runnable {

    private final NativeBrowserCanvas canvas;

    LightWeightDialogShow(NativeBrowserCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        BufferedImage image = canvas.saveToBufferedImage(false);
        if (canvas.wrapperPanel != null) {
            canvas.wrapperPanel.setBuffered(image);
        }
        canvas.setVisible(false);
    }
}
