/*
 * Reads a boolean preference by name through the native library and stores it as an Integer
 * result. A zero canvas pointer yields 0 without calling native code.
 */
package com.melralix.linux;

class GetBoolPrefTask extends ResultTask {
   String prefName;

   public GetBoolPrefTask(MozillaBrowserCanvas canvas, String prefName) {
      super(canvas);
      this.prefName = prefName;
   }

   public boolean task(TaskState state) {
      // The pointer only gates the call; the preference lookup takes just the name.
      if(this.canvas.getPointer2() != 0L) {
         int boolPref = NativeMozillaLibrary.getBoolPref(this.prefName);
         this.setResult(new Integer(boolPref));
         return false;
      } else {
         this.setResult(new Integer(0));
         return false;
      }
   }
}
