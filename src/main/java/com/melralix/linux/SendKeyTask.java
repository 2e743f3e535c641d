/*
 * Sends the stored key code and character code to the focused element of the canvas's native
 * browser once its pointer is non-zero.
 */
package com.melralix.linux;

class SendKeyTask extends BrowserTask {

   public SendKeyTask(MozillaBrowserCanvas _canvas, int keyCode, int charCode) {
      super(_canvas);
      this.keyCode = keyCode;
      this.charCode = charCode;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.sendKeyToFocused(canvas.getPointer2(), keyCode, charCode);
         return false;
      }
      return true;
   }
   protected int keyCode;
   protected int charCode;
}
