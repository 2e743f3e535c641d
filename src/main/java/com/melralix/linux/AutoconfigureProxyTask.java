/*
 * Runs the native proxy autoconfiguration with the stored configuration URL, but only once the
 * canvas reports a non-zero getPointer2(). It returns false after the call and true while the
 * pointer is still 0.
 */
package com.melralix.linux;

class AutoconfigureProxyTask extends BrowserTask {

   public AutoconfigureProxyTask(MozillaBrowserCanvas _canvas, String url) {
      super(_canvas);
      configUrl = url;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         // The native call takes no canvas pointer, so the pointer check only decides when the
         // call may happen.
         NativeMozillaLibrary.autoconfigureProxy(configUrl);
         return false;
      }
      return true;
   }
   private String configUrl;
}
