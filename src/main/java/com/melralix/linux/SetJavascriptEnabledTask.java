/*
 * Turns JavaScript on or off in the native library once the canvas pointer is non-zero. The
 * setting call takes no canvas pointer.
 */
package com.melralix.linux;

class SetJavascriptEnabledTask extends BrowserTask {

   public SetJavascriptEnabledTask(MozillaBrowserCanvas _canvas, boolean enabled) {
      super(_canvas);
      val = enabled;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.setJavascriptEnabled(val);
         return false;
      }
      return true;
   }
   private boolean val;
}
