package com.melralix.osx;

import com.melralix.ProxySetting;

/**
 * Hands a proxy setting to the native view.
 * Waits for the native view to exist.
 */
class SetProxyProtocolTask extends BrowserTask {

    ProxySetting setting;

    public SetProxyProtocolTask(NativeBrowserCanvas canvas, ProxySetting setting) {
        super(canvas);
        this.setting = setting;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            canvas.sendMessage(300, setting);
            return false;
        }
        return true;
    }
}
