package com.melralix.osx;

/**
 * Shows the native about box of the browser.
 * Waits for the native browser to exist.
 */
class ShowAboutBoxTask extends BrowserTask {

    public ShowAboutBoxTask(NativeBrowserCanvas canvas) {
        super(canvas);
    }

    public boolean task() {
        if (canvas.getNativeHandle() != 0) {
            if (canvas instanceof SafariBrowserCanvas) {
                NativeMozillaLibrary.showAboutSafari(canvas.getNativeHandle());
            } else {
                NativeMozillaLibrary.showAbout(canvas.getNativeHandle());
            }
            return false;
        }
        return true;
    }
}
