/*
 * Stores the native document value for the canvas's browser as an Integer result. It falls back to
 * 0 when the canvas pointer is zero or when scratchFlag is nonzero.
 */
package com.melralix.linux;

class GetDocumentTask extends ResultTask {
   public GetDocumentTask(MozillaBrowserCanvas canvas) {
      super(canvas);
   }

   public boolean task(TaskState state) {
      if(this.canvas.getPointer2() != 0L) {
         int document = NativeMozillaLibrary.getDocument(this.canvas.getPointer2());
         this.setResult(new Integer(document));
         if(MozillaBrowserCanvas.scratchFlag == 0) {
            return false;
         }
      }

      this.setResult(new Integer(0));
      return false;
   }
}
