/*
 * Switches the canvas's native browser into or out of editing mode, per the stored flag, once its
 * pointer is non-zero.
 */
package com.melralix.linux;

class SwitchEditingModeTask extends BrowserTask {

   public SwitchEditingModeTask(MozillaBrowserCanvas _canvas, boolean yes) {
      super(_canvas);
      editing = yes;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.switchEditingMode(canvas.getPointer2(), editing);
         return false;
      }
      return true;
   }
   boolean editing;
}
