package com.melralix.linux;

import java.awt.image.BufferedImage;

class MakeImageUrlTask extends BrowserTask {

   public MakeImageUrlTask(MozillaBrowserCanvas _canvas, int n, BufferedImage img) {
      super(_canvas);
      size = n;
      this.img = img;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.makeImageUrl(canvas.getPointer2(), size, img);
         return false;
      }
      return true;
   }
   protected int size;
   protected BufferedImage img;
}
