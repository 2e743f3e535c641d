package com.melralix.osx;

import com.melralix.event.WindowEvent;
import com.melralix.IPopup;

/**
 * The task responsible for firing popup events in the runtime.
 */
class PopupEventTask
    extends CanvasEventTask {

    int posX;
    int posY;

    WindowEvent event;
    IPopup popup;

    /**
   	 * Creates a new PopupEventTask for an existing popup.
   	 *
   	 * @param popup The popup to be used.
   	 * @param posX The popups x position.
   	 * @param posY The popups y position.
   	 */
    public PopupEventTask(SafariPopup popup, int posX, int posY) {

        super((NativeBrowserCanvas)popup.getOwningBrowser());
        this.posX = posX;
        this.posY = posY;
        this.popup = popup;
        event = new WindowEvent(popup, posX, posY, this.popup.getURL());
    }

    /**
   	 * Creates a new PopupEventTask. When a popup is desired, this task will
   	 * create a new Mozilla popup with the given bounds.
   	 *
   	 * @param canvas The browser that generated the event.
   	 * @param pointer The native pointer of the popup.
   	 * @param view The native view of the popup.
   	 * @param width The width of the window.
   	 * @param height The height of the window.
   	 */
    public PopupEventTask(NativeBrowserCanvas canvas,
                          int pointer,
                          int view,
                          int width,
                          int height) {

        super(canvas);

        popup = null;

        MozillaBrowserCanvasOSX popupCanvas = BrowserFactory.spawnMozillaPopupCustom(pointer, view,
                                                                    width, height);

        event = new WindowEvent(canvas);
        event.setWidth(width);
        event.setHeight(height);
        event.setPopupBrowser(popupCanvas);
    }

    public PopupEventTask(NativeBrowserCanvas canvas,
                          int pointer,
                          int view,
                          int width,
                          int height,
                          boolean isSafari) {

        super(canvas);

        popup = null;

        SafariBrowserCanvas popupCanvas = BrowserFactory.spawnSafariPopupCustom(pointer,
                                                              view,
                                                              width,
                                                              height);

        event = new WindowEvent(canvas);
        event.setWidth(width);
        event.setHeight(height);
        event.setPopupBrowser(popupCanvas);
    }

    /**
   	 * The popup event contained within the task will be propogated to attached
   	 * listeners.
   	 */
    public void propogate() {
        canvas.fireNewWindow(event, popup);
    }
}
