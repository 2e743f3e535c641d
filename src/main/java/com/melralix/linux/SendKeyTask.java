package com.melralix.linux;

class SendKeyTask extends BrowserTask {

   public SendKeyTask(MozillaBrowserCanvas _canvas, int keyCode, int charCode) {
      super(_canvas);
      keyC = keyCode;
      charC = charCode;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.sendKeyToFocused(canvas.getPointer2(), keyC, charC);
         return false;
      }
      return true;
   }
   protected int keyC;
   protected int charC;
}
