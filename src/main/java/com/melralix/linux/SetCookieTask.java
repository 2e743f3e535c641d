package com.melralix.linux;

class SetCookieTask extends BrowserTask {

   public SetCookieTask(MozillaBrowserCanvas _canvas, String _name, String _val) {
      super(_canvas);
      value = _val;
      name = _name;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.setCookie(name, value);
         return false;
      }
      return true;
   }
   private String value;
   private String name;
}
