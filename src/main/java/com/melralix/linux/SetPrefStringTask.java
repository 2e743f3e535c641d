/*
 * Sets a named string preference through the native library once the canvas pointer is non-zero.
 * That pointer is not passed to setPrefProperty.
 */
package com.melralix.linux;

class SetPrefStringTask extends BrowserTask {

   public SetPrefStringTask(MozillaBrowserCanvas _canvas, String _name, String val) {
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
   private String value;
   private String name;
}
