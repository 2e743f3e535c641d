/*
 * Runs the native library's initialisation as a task, then stores a null result.
 */
package com.melralix.linux;

class InitNativeLibraryTask extends ResultTask {

    InitNativeLibraryTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskState state) {
        NativeMozillaLibrary.initNativeLibrary();
        setResult(null);
        return false;
    }
}
