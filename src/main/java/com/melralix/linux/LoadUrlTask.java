/*
 * Navigates the canvas's native browser to the stored URL string once the canvas pointer is
 * non-zero, returning false after the call and true while the pointer is 0.
 */
package com.melralix.linux;

class LoadUrlTask extends BrowserTask {

   public LoadUrlTask(MozillaBrowserCanvas _canvas, String u) {
      super(_canvas);
      url = u;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.loadURL(canvas.getPointer2(), url);
         return false;
      }
      return true;
   }
   protected String url;
}
