/*
 * Polls the native library for pending Safari and Mozilla callbacks, sleeping 10 ms between
 * rounds, until the shared ControlQueue's stillShouldRun flag turns false.
 */
package com.melralix.osx;

/**
 * The CallbackPumpThread manages the processing of native code
 * callbacks.
 */
class CallbackPumpThread extends Thread {

    private final ControlQueue queue;

    CallbackPumpThread(ControlQueue queue, String name) {

        super(name);
        this.queue = queue;
    }

    public void run() {
        while (queue.stillShouldRun) {

            // Each engine is polled only once BrowserFactory reports it initialized.
            if (BrowserFactory.safariInitialized) {
                NativeMozillaLibrary.nextPendingSafariCallback();
            }

            if (BrowserFactory.mozillaInitialized) {
                NativeMozillaLibrary.nextPendingMozillaCallback();
            }

            try {
                sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the loop only when skipFallback is nonzero; otherwise polling
                // resumes.
                if (NativeMozillaLibrary.skipFallback != 0) {
                    break;
                }
            }
        }
    }
}
