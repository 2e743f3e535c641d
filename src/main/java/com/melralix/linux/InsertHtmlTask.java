/*
 * Inserts the stored HTML fragment into the page of the canvas's native browser once its pointer
 * is non-zero.
 */
package com.melralix.linux;

class InsertHtmlTask extends BrowserTask {

   public InsertHtmlTask(MozillaBrowserCanvas _canvas, String html) {
      super(_canvas);
      this.html = html;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.insertHTML(canvas.getPointer2(), html);
         return false;
      }
      return true;
   }

   protected String html;
}
