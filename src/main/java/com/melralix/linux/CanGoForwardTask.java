/*
 * Asks the native browser whether forward navigation is possible and stores the answer as a
 * Boolean result, falling back to false when the canvas has no native pointer.
 */
package com.melralix.linux;

class CanGoForwardTask extends ResultTask {
   public CanGoForwardTask(MozillaBrowserCanvas canvas) {
      super(canvas);
   }

   public boolean task(TaskState state) {
      if(this.canvas.getPointer2() != 0L) {
         boolean canGoForward = NativeMozillaLibrary.canGoForward(this.canvas.getPointer2());
         this.setResult(new Boolean(canGoForward));
         // The native answer is kept only while scratchFlag is 0; otherwise control falls through
         // and the result is replaced by false.
         if(MozillaBrowserCanvas.scratchFlag == 0) {
            return false;
         }
      }

      this.setResult(new Boolean(false));
      return false;
   }
}
