package com.melralix.linux;

class InitNativeLibraryTask extends ResultTask {

    InitNativeLibraryTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskState flag) {
        NativeMozillaLibrary.initNativeLibrary();
        setResult(null);
        return false;
    }
}
