/*
 * Stops the current page load in the canvas's native browser once its pointer is non-zero.
 */
package com.melralix.linux;

class StopLoadTask extends BrowserTask {

   public StopLoadTask(MozillaBrowserCanvas _canvas) {
      super(_canvas);
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.stopLoad(canvas.getPointer2());
         return false;
      }
      return true;
   }
}
