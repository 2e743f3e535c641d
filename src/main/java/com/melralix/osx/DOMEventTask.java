/*
 * Turns a native form-control notification (checkbox, radio button, text input or button) into a
 * DOMEvent aimed at one element and fires the matching listener method on the Mozilla canvas. The
 * eventType code picks an entry point in a chain of labeled blocks. Normally only one fire call
 * runs, but when NativeMozillaLibrary.skipFallback is nonzero, each fire call runs on into all the
 * later ones.
 */
package com.melralix.osx;

import com.melralix.dom.osx.Element;
import com.melralix.event.DOMEvent;

class DOMEventTask
    extends CanvasEventTask {

    protected Element target;
    protected int eventType;

    /**
     * Codes accepted in eventType; any other value fires nothing.
     */
    public final static int CHECKBOX_CHECKED = 0;
    public final static int CHECKBOX_UNCHECKED = 1;
    public final static int RADIO_SELECTED = 2;
    public final static int INPUT_TEXT_CHANGED = 3;
    public final static int BUTTON_CLICKED = 4;

    public DOMEventTask(NativeBrowserCanvas canvas, int eventType, Element target) {
        super(canvas);
        this.eventType = eventType;
        this.target = target;
    }

    public void propogate() {
        // Read once, so every step of the chain sees the same value.
        int skipFallback = NativeMozillaLibrary.skipFallback;
        DOMEvent event = new DOMEvent(canvas);
        event.setTargetElement(target);

        // Throws ClassCastException if the task was built with a canvas that is not a
        // MozillaBrowserCanvasOSX.
        MozillaBrowserCanvasOSX mozillaCanvas = (MozillaBrowserCanvasOSX)canvas;

        // with the fallback flag set, each case runs on into the following ones
        inputTextChanged: {
            radioSelected: {
                // Example: RADIO_SELECTED breaks past the radioSelected block and fires
                // fireRadioSelected; with skipFallback nonzero, it then also fires
                // input-text-changed and button-clicked.
                switch (eventType) {
                    case CHECKBOX_CHECKED:
                        mozillaCanvas.fireCheckBoxChecked(event);

                        // A plain break leaves only the switch, so control lands on the unchecked
                        // handler below.
                        if (skipFallback != 0) {
                            break;
                        }
                        return;
                    case CHECKBOX_UNCHECKED:
                        break;
                    case RADIO_SELECTED:
                        break radioSelected;
                    case INPUT_TEXT_CHANGED:
                        break inputTextChanged;
                    case BUTTON_CLICKED:
                        mozillaCanvas.fireButtonClicked(event);
                        return;
                    default:
                        return;
                }

                mozillaCanvas.fireCheckBoxUnchecked(event);

                if (skipFallback == 0) {
                    return;
                }
            }

            mozillaCanvas.fireRadioSelected(event);

            if (skipFallback == 0) {
                return;
            }
        }

        mozillaCanvas.fireInputTextChanged(event);

        if (skipFallback == 0) {
            return;
        }

        // Reached only by fall-through from an earlier case, because BUTTON_CLICKED returns inside
        // the switch.
        mozillaCanvas.fireButtonClicked(event);
    }
}
