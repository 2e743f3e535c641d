package com.melralix.osx;

/**
 * The popup create task asks the BrowserFactory to spawn a new popup
 * window for a native browser.
 */
class PopupCreateTask
    extends CanvasEventTask {

    protected int ptr;
    protected int browser;
    protected int width;
    protected int height;
    protected boolean isMozilla;

    /**
   	 * Creates a new PopupCreateTask for a Safari popup.
   	 *
   	 * @param ptr A native pointer.
   	 * @param browser The native browser handle.
   	 * @param width The width of the popup.
   	 * @param height The height of the popup.
   	 */
    public PopupCreateTask(int ptr, int browser, int width, int height) {
        super(null);
        this.ptr = ptr;
        this.browser = browser;
        this.width = width;
        this.height = height;

        isMozilla = false;
    }

    /**
   	 * Creates a new PopupCreateTask.
   	 *
   	 * @param ptr A native pointer.
   	 * @param browser The native browser handle.
   	 * @param width The width of the popup.
   	 * @param height The height of the popup.
   	 * @param isMozilla Whether a Mozilla popup is spawned.
   	 */
    public PopupCreateTask(int ptr,
                           int browser,
                           int width,
                           int height,
                           boolean isMozilla) {
        super(null);
        this.ptr = ptr;
        this.browser = browser;
        this.width = width;
        this.height = height;

        this.isMozilla = isMozilla;
    }

    /**
   	 * The event contained within the task will be propogated to
   	 * attached listeners.
   	 */
    public void propogate() {
        if (isMozilla) {
            BrowserFactory.spawnMozillaPopup(ptr, browser, width, height);

            if (NativeMozillaLibrary.skipFallback == 0) {
                return;
            }
        }

        BrowserFactory.spawnSafariPopup(ptr, browser, width,height);
    }
}
