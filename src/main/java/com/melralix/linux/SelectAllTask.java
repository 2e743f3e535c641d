/*
 * Selects everything in the canvas's page through the native library once its pointer is non-zero.
 */
package com.melralix.linux;

class SelectAllTask extends BrowserTask {

   public SelectAllTask(MozillaBrowserCanvas _canvas) {
      super(_canvas);
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.selectAll(canvas.getPointer2());
         return false;
      }
      return true;
   }

}
