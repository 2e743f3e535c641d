/*
 * Passes the stored proxy mode to the native library once the canvas pointer is non-zero.
 */
package com.melralix.linux;

class UseProxyTask extends BrowserTask {

   public UseProxyTask(MozillaBrowserCanvas _canvas, int m) {
      super(_canvas);
      mode = m;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.useProxy(mode);
         return false;
      }
      return true;
   }
   private int mode;
}
