/*
 * Hands the stored proxy bypass list string to the native library once the canvas pointer is
 * non-zero.
 */
package com.melralix.linux;

class SetProxyBypassesTask extends BrowserTask {

   public SetProxyBypassesTask(MozillaBrowserCanvas _canvas, String list) {
      super(_canvas);
      bypasses = list;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.setProxyBypasses(bypasses);
         return false;
      }
      return true;
   }
   private String bypasses;
}
