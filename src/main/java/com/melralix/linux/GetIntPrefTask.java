/*
 * Reads an integer preference by name through the native library into an Integer result. A zero
 * canvas pointer skips the call and yields 0.
 */
package com.melralix.linux;

class GetIntPrefTask extends ResultTask {
   String prefName;

   public GetIntPrefTask(MozillaBrowserCanvas canvas, String prefName) {
      super(canvas);
      this.prefName = prefName;
   }

   public boolean task(TaskState state) {
      // The pointer is checked but not passed, since the lookup takes only the name.
      if(this.canvas.getPointer2() != 0L) {
         int intPref = NativeMozillaLibrary.getIntPref(this.prefName);
         this.setResult(new Integer(intPref));
         return false;
      } else {
         this.setResult(new Integer(0));
         return false;
      }
   }
}
