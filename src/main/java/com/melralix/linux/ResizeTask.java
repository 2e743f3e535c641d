/*
 * Resizes the native browser view of the canvas to the stored width and height once the canvas
 * pointer is non-zero.
 */
package com.melralix.linux;

class ResizeTask extends BrowserTask {

   public ResizeTask(MozillaBrowserCanvas _canvas, int _width, int _height) {
      super(_canvas);
      width = _width;
      height = _height;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.resize(canvas.getPointer2(), width, height);
         return false;
      }
      return true;
   }
   protected int width;
   protected int height;
}
