/*
 * Shows the native browser's about page for this canvas once its pointer is non-zero.
 */
package com.melralix.linux;

class ShowAboutTask extends BrowserTask {

   public ShowAboutTask(MozillaBrowserCanvas _canvas) {
      super(_canvas);
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.showAbout(canvas.getPointer2());
         return false;
      }
      return true;
   }
}
