/*
 * Sets the native cookie mode once the canvas pointer is non-zero. The native call does not take
 * that pointer.
 */
package com.melralix.linux;

class SetCookieModeTask extends BrowserTask {

   public SetCookieModeTask(MozillaBrowserCanvas _canvas, int _mode) {
      super(_canvas);
      mode = _mode;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.setCookieMode(mode);
         return false;
      }
      return true;
   }
   private int mode;
}
