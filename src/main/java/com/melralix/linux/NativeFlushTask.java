package com.melralix.linux;

class NativeFlushTask extends ResultTask {

    NativeFlushTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskState flag) {
        NativeMozillaLibrary.initNativeLibrary();
        setResult(null);
        return false;
    }
}
