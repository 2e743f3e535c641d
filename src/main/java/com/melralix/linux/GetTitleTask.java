/*
 * Stores the native page title of the canvas's browser as the result, or an empty string when the
 * canvas pointer is zero.
 */
package com.melralix.linux;

class GetTitleTask extends ResultTask {
   public GetTitleTask(MozillaBrowserCanvas canvas) {
      super(canvas);
   }

   public boolean task(TaskState state) {
      if(this.canvas.getPointer2() != 0L) {
         this.setResult(NativeMozillaLibrary.getTitle(this.canvas.getPointer2()));
         return false;
      } else {
         this.setResult("");
         return false;
      }
   }
}
