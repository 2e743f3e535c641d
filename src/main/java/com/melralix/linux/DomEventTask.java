package com.melralix.linux;

import com.melralix.dom.linux.Element;
import com.melralix.event.DOMEvent;

class DomEventTask extends BrowserThread {

    public final static int DOMCBC = 0;
    public final static int DOMCBU = 1;
    public final static int DOMRS = 2;
    public final static int DOMITC = 3;
    public final static int DOMBC = 4;
    protected int eventType;
    protected Element target;

    public DomEventTask(MozillaBrowserCanvas browser, int eventType, Element target) {
        super(browser);
        this.eventType = eventType;
        this.target = target;
    }

    public void propogate() {
        int flag = MozillaBrowserCanvas.scratchFlag;
        DOMEvent domEvent = new DOMEvent(canvas);
        domEvent.setTargetElement(target);

        MozillaBrowserCanvas obj = canvas;

        switch (eventType) {
            case 0:
                obj.fireCheckBoxChecked(domEvent);

                if (flag == 0) {
                    return;
                }

            case 1:
                obj.fireCheckBoxUnchecked(domEvent);

                if (flag == 0) {
                    return;
                }

            case 2:
                obj.fireRadioSelected(domEvent);

                if (flag == 0) {
                    return;
                }

            case 3:
                obj.fireInputTextChanged(domEvent);

                if (flag == 0) {
                    return;
                }

            case 4:
                obj.fireButtonClicked(domEvent);
                break;
        }
    }
}
