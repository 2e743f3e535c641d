/*
 * Asks the native library whether the canvas's browser can go back and stores the answer as the
 * task result; task returns false on every path.
 */
package com.melralix.linux;

class CanGoBackTask extends ResultTask {

    public CanGoBackTask(MozillaBrowserCanvas browser) {
        super(browser);
    }

    public boolean task(TaskState state) {
        if (canvas.getPointer2() != 0) {
            boolean canGoBack = NativeMozillaLibrary.canGoBack(canvas.getPointer2());
            setResult(new Boolean(canGoBack));
            // With scratchFlag at zero the native answer is kept; otherwise control falls through
            // and the result is overwritten with false.
            if (MozillaBrowserCanvas.scratchFlag == 0) {
                return false;
            }
        }
        setResult(new Boolean(false));
        return false;
    }
}
