/*
 * Prints the canvas's page through the native library with the stored options value once the
 * canvas pointer is non-zero.
 */
package com.melralix.linux;

class PrintTask extends BrowserTask {

   public PrintTask(MozillaBrowserCanvas _canvas, int _options) {
      super(_canvas);
      options = _options;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.print(canvas.getPointer2(), options);
         return false;
      }
      return true;
   }
   protected int options;
}
