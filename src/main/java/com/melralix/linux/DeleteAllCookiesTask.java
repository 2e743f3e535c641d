/*
 * Deletes every cookie through the native library once the canvas pointer is non-zero.
 */
package com.melralix.linux;

class DeleteAllCookiesTask extends BrowserTask {

   DeleteAllCookiesTask(MozillaBrowserCanvas _canvas) {
      super(_canvas);
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         try {
            NativeMozillaLibrary.deleteAllCookies();
         } catch (java.lang.UnsatisfiedLinkError ex) {
         }
         return false;
      }
      return true;
   }
}
