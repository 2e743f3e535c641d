/*
 * Sets a named integer preference through the native library once the canvas pointer is non-zero.
 * That pointer is not passed to setPrefProperty.
 */
package com.melralix.linux;

class SetPrefIntTask extends BrowserTask {

   public SetPrefIntTask(MozillaBrowserCanvas _canvas, String _name, int val) {
      super(_canvas);
      value = val;
      name = _name;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.setPrefProperty(name, value);
         return false;
      }
      return true;
   }
   private int value;
   private String name;
}
