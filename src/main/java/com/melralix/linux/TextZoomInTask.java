/*
 * Zooms the page text in by calling textZoom with 1 once the canvas pointer is non-zero.
 */
package com.melralix.linux;

class TextZoomInTask extends BrowserTask {

   TextZoomInTask(MozillaBrowserCanvas _canvas) {
      super(_canvas);
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         try {
            NativeMozillaLibrary.textZoom(canvas.getPointer2(), 1);
         } catch (java.lang.UnsatisfiedLinkError ex) {
         }
         return false;
      }
      return true;
   }
}
