/*
 * Carries find-in-page options into a task that runs a native search on the canvas's browser and
 * stores the native return value as an Integer result. When the canvas pointer is zero, the result
 * is 0.
 */
package com.melralix.linux;

class FindInPageTask extends ResultTask {
   String searchText;
   boolean matchCase;
   boolean backwards;
   boolean wrapAround;
   boolean highlight;

   public FindInPageTask(MozillaBrowserCanvas canvas, String searchText, boolean matchCase, boolean backwards, boolean wrapAround, boolean highlight) {
      super(canvas);
      this.searchText = searchText;
      this.matchCase = matchCase;
      this.backwards = backwards;
      this.wrapAround = wrapAround;
      this.highlight = highlight;
   }

   public boolean task(TaskState state) {
      if(this.canvas.getPointer2() != 0L) {
         int found = NativeMozillaLibrary.findInPage(this.canvas.getPointer2(), this.searchText, this.matchCase, this.backwards, this.wrapAround, this.highlight);
         this.setResult(new Integer(found));
         // When scratchFlag is nonzero, control falls through and the native value is replaced by
         // 0.
         if(MozillaBrowserCanvas.scratchFlag == 0) {
            return false;
         }
      }

      this.setResult(new Integer(0));
      return false;
   }
}
