/*
 * Fetches the cookie string for a URL from native code into the result, or sets an empty string
 * when the canvas has no native pointer.
 */
package com.melralix.linux;

class GetCookieTask extends ResultTask {
   String cookieUrl;

   public GetCookieTask(MozillaBrowserCanvas canvas, String cookieUrl) {
      super(canvas);
      this.cookieUrl = cookieUrl;
   }

   public boolean task(TaskState state) {
      if(this.canvas.getPointer2() != 0L) {
         this.setResult(NativeMozillaLibrary.getCookie(this.cookieUrl));
         return false;
      } else {
         this.setResult("");
         return false;
      }
   }
}
