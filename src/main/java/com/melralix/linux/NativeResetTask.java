package com.melralix.linux;

class NativeResetTask extends ResultTask {
    NativeResetTask(MozillaBrowserCanvas browser) {
        super(browser);
    }
    
    public boolean task(TaskState flag) {
        NativeMozillaLibrary.initNativeLibrary();
        setResult(null);
        return false;
    }
}
