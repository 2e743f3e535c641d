package com.melralix.osx;

import com.melralix.event.BrowserEvent;

/**
 * The title event task fires the title change event.
 */
class TitleEventTask
    extends CanvasEventTask {

    protected String title;

    /**
   	 * Creates a new TitleEventTask.
   	 *
   	 * @param canvas The canvas that generated the event.
   	 * @param title The new title of the page.
   	 */
    public TitleEventTask(NativeBrowserCanvas canvas, String title) {

        super(canvas);
        this.title = title;
    }

    /**
   	 * The BrowserEvent contained within the task will be propogated to
   	 * attached listeners.
   	 */
    public void propogate() {
        BrowserEvent event = new BrowserEvent(canvas);
        event.setTitle(title);

        canvas.fireTitleChange(event);
    }
}
