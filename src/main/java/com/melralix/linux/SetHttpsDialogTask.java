/*
 * Enables or disables the native HTTPS dialog setting once the canvas pointer is non-zero. The
 * call itself takes no pointer.
 */
package com.melralix.linux;

class SetHttpsDialogTask extends BrowserTask {

   public SetHttpsDialogTask(MozillaBrowserCanvas _canvas, boolean enabled) {
      super(_canvas);
      val = enabled;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.setHttpsDialog(val);
         return false;
      }
      return true;
   }
   private boolean val;
}
