/*
 * Sets a named boolean preference once the canvas pointer is non-zero. Unlike the int and string
 * variants, it passes that pointer to setPrefProperty.
 */
package com.melralix.linux;

class SetPrefBooleanTask extends BrowserTask {

   public SetPrefBooleanTask(MozillaBrowserCanvas _canvas, String _name, boolean enabled) {
      super(_canvas);
      val = enabled;
      name = _name;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.setPrefProperty(canvas.getPointer2(), name, val);
         return false;
      }
      return true;
   }
   private boolean val;
   private String name;
}
