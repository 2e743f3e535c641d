/*
 * Reads a string preference by name through native code into the result. When the canvas pointer
 * is zero, the result is an empty string instead.
 */
package com.melralix.linux;

class GetStringPrefTask extends ResultTask {
   String prefName;

   public GetStringPrefTask(MozillaBrowserCanvas canvas, String prefName) {
      super(canvas);
      this.prefName = prefName;
   }

   public boolean task(TaskState state) {
      if(this.canvas.getPointer2() != 0L) {
         this.setResult(NativeMozillaLibrary.getStringPref(this.prefName));
         return false;
      } else {
         this.setResult("");
         return false;
      }
   }
}
