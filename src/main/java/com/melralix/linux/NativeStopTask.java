package com.melralix.linux;

class NativeStopTask extends ResultTask {

    NativeStopTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskState flag) {
        NativeMozillaLibrary.initNativeLibrary();
        setResult(null);
        return false;
    }
}
