package com.melralix.osx;

import com.melralix.dom.osx.Element;
import com.melralix.event.DOMEvent;

class DOMEventTask
    extends CanvasEventTask {

    protected Element target;
    protected int eventType;

    public final static int DOMCBC = 0;
    public final static int DOMCBU = 1;
    public final static int DOMRS = 2;
    public final static int DOMITC = 3;
    public final static int DOMBC = 4;

    public DOMEventTask(NativeBrowserCanvas canvas, int eventType, Element target) {
        super(canvas);
        this.eventType = eventType;
        this.target = target;
    }

    public void propogate() {
        int skipFallback = NativeMozillaLibrary.skipFallback;
        DOMEvent event = new DOMEvent(canvas);
        event.setTargetElement(target);

        MozillaBrowserCanvasOSX mozillaCanvas = (MozillaBrowserCanvasOSX)canvas;

        // with the fallback flag set, each case runs on into the following ones
        inputTextChanged: {
            radioSelected: {
                switch (eventType) {
                    case DOMCBC:
                        mozillaCanvas.fireCheckBoxChecked(event);

                        if (skipFallback != 0) {
                            break;
                        }
                        return;
                    case DOMCBU:
                        break;
                    case DOMRS:
                        break radioSelected;
                    case DOMITC:
                        break inputTextChanged;
                    case DOMBC:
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

        mozillaCanvas.fireButtonClicked(event);
    }
}
