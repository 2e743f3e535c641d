package com.melralix.linux;

import com.melralix.event.NetworkEvent;

class ProgressTask extends BrowserThread {

    protected int current;
    protected int maximum;
    protected int trans;

    public ProgressTask(MozillaBrowserCanvas browser, int current, int maximum) {
        super(browser);
        trans = 0;
        this.current = current;
        this.maximum = maximum;
    }

    public ProgressTask(MozillaBrowserCanvas browser, int current, int maximum, int trans) {
        super(browser);
        this.trans = 0;
        this.current = current;
        this.maximum = maximum;
        this.trans = trans;
    }

    public void propogate() {
        NetworkEvent event = new NetworkEvent(canvas);
        event.setProgress(current, maximum);
        event.setTransactionId(trans);
        canvas.fireProgressChange(event);
    }
}
