package com.melralix.osx;

/**
 * Asks the native view to save its page as an image file.
 * The caller waits in getResult(). Called from the AWT event thread, the native
 * is called directly; otherwise the native view gets message 410. Without a
 * native view the result is null.
 */
class SavePageToImageTask extends ControlResult {

    String fileName;
    boolean isOnScreenImage;

    public SavePageToImageTask(NativeBrowserCanvas canvas, String fileName, boolean isOnScreenImage, boolean inEventQueue) {
        super(canvas, inEventQueue);
        this.fileName = fileName;
        this.isOnScreenImage = isOnScreenImage;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            Object[] args = new Object[] {fileName, Integer.valueOf(isOnScreenImage ? 1 : 0), result};
            if (inEventQueue) {
                NativeMozillaLibrary.getReturnMethod(canvas, 410, args);
            } else {
                canvas.sendMessage(410, args);
            }
        } else {
            setResult(null);
        }
        return false;
    }
}
