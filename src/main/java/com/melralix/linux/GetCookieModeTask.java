/*
 * Stores the native cookie mode as an Integer result, calling native code without checking the
 * canvas pointer.
 */
package com.melralix.linux;

class GetCookieModeTask extends ResultTask {
   public GetCookieModeTask(MozillaBrowserCanvas canvas) {
      super(canvas);
   }

   public boolean task(TaskState state) {
      int cookieMode = NativeMozillaLibrary.getCookieMode();
      this.setResult(new Integer(cookieMode));
      return false;
   }
}
