package com.melralix.osx;

/**
 * Removes an image handed to the native view by MakeImageUrlTask.
 * Waits for the native view to exist.
 */
class RemoveImageTask extends BrowserTask {

    Integer id;

    public RemoveImageTask(NativeBrowserCanvas canvas, Integer id) {
        super(canvas);
        this.id = id;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(430, id);
            return false;
        }
        return true;
    }
}
