/*
 * Passes a BufferedImage and an integer key to the native library's makeImageUrl for this canvas,
 * once its pointer is non-zero.
 */
package com.melralix.linux;

import java.awt.image.BufferedImage;

class MakeImageUrlTask extends BrowserTask {

   public MakeImageUrlTask(MozillaBrowserCanvas _canvas, int key, BufferedImage img) {
      super(_canvas);
      imageKey = key;
      // The image reference is kept as given, not copied.
      this.img = img;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.makeImageUrl(canvas.getPointer2(), imageKey, img);
         return false;
      }
      return true;
   }
   protected int imageKey;
   protected BufferedImage img;
}
