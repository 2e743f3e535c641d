/*
 * Stores a cookie string for a URL through the native library once the canvas pointer is non-zero.
 * The call itself takes no canvas pointer.
 */
package com.melralix.linux;

class SetCookieTask extends BrowserTask {

   public SetCookieTask(MozillaBrowserCanvas _canvas, String _url, String _cookie) {
      super(_canvas);
      cookie = _cookie;
      url = _url;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.setCookie(url, cookie);
         return false;
      }
      return true;
   }
   private String cookie;
   private String url;
}
