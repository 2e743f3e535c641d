/*
 * Triggers the native paste command in the canvas's browser once its pointer is non-zero.
 */
package com.melralix.linux;

class PasteTask extends BrowserTask {

   public PasteTask(MozillaBrowserCanvas _canvas) {
      super(_canvas);
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.paste(canvas.getPointer2());
         return false;
      }
      return true;
   }

}
