/*
 * Thread that delivers one form-control DOM event from the canvas: propogate wraps the target
 * element in a DOMEvent and calls the canvas fire method that matches eventType, where 0 to 4
 * select checkbox checked, checkbox unchecked, radio selected, input text changed and button
 * clicked.
 */
package com.melralix.linux;

import com.melralix.dom.linux.Element;
import com.melralix.event.DOMEvent;

class DomEventTask extends BrowserThread {

    public final static int CHECKBOX_CHECKED = 0;
    public final static int CHECKBOX_UNCHECKED = 1;
    public final static int RADIO_SELECTED = 2;
    public final static int INPUT_TEXT_CHANGED = 3;
    public final static int BUTTON_CLICKED = 4;
    protected int eventType;
    protected Element target;

    public DomEventTask(MozillaBrowserCanvas browser, int eventType, Element target) {
        super(browser);
        this.eventType = eventType;
        this.target = target;
    }

    public void propogate() {
        // scratchFlag is read once, so every case tests the same value; at zero each case returns
        // after its own event, otherwise control falls into the following cases and fires those
        // too.
        int flag = MozillaBrowserCanvas.scratchFlag;
        DOMEvent domEvent = new DOMEvent(canvas);
        domEvent.setTargetElement(target);

        // An eventType outside 0 to 4 matches no case and fires nothing.
        switch (eventType) {
            case CHECKBOX_CHECKED:
                canvas.fireCheckBoxChecked(domEvent);

                if (flag == 0) {
                    return;
                }

            case CHECKBOX_UNCHECKED:
                canvas.fireCheckBoxUnchecked(domEvent);

                if (flag == 0) {
                    return;
                }

            case RADIO_SELECTED:
                canvas.fireRadioSelected(domEvent);

                if (flag == 0) {
                    return;
                }

            case INPUT_TEXT_CHANGED:
                canvas.fireInputTextChanged(domEvent);

                if (flag == 0) {
                    return;
                }

            case BUTTON_CLICKED:
                canvas.fireButtonClicked(domEvent);
                break;
        }
    }
}
