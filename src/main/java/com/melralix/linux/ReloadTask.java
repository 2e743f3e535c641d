/*
 * Reloads the canvas's page through the native library with the stored flags once the canvas
 * pointer is non-zero.
 */
package com.melralix.linux;

class ReloadTask extends BrowserTask {

   public ReloadTask(MozillaBrowserCanvas _canvas, int _flags) {
      super(_canvas);
      flags = _flags;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.reload(canvas.getPointer2(), flags);
         return false;
      }
      return true;
   }
   protected int flags;
}
