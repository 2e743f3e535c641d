package com.melralix.osx;

import java.awt.image.BufferedImage;

/**
 * Hands an image to the native view under the given id.
 * Waits for the native view to exist.
 */
class MakeImageUrlTask extends BrowserTask {

    BufferedImage image;
    Integer id;

    public MakeImageUrlTask(NativeBrowserCanvas canvas, BufferedImage image, Integer id) {
        super(canvas);
        this.image = image;
        this.id = id;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(420, new Object[] {id, image});
            return false;
        }
        return true;
    }
}
