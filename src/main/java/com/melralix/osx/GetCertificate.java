/*
 * Looks up a certificate by nickname for the canvas. The nickname and result holder go to a native
 * return-method call for code 1150 when inEventQueue is true, or to the canvas as message 1150
 * otherwise. A zero native handle yields a null result.
 */
package com.melralix.osx;

public class GetCertificate extends ControlResult {
   String nickname;

   public GetCertificate(NativeBrowserCanvas canvas, boolean inEventQueue, String nickname) {
      super(canvas, inEventQueue);
      this.nickname = nickname;
   }

   public boolean task() {
      int skipFallback = NativeMozillaLibrary.skipFallback;
      if(this.canvas.getNativeHandle() != 0L) {
         Object[] args = new Object[]{this.nickname, this.result};
         if(this.inEventQueue) {
            NativeMozillaLibrary.getReturnMethod(this.canvas, 1150, args);
            if(skipFallback != 0) {
               this.canvas.sendMessage(1150, args);
            }
         } else {
            this.canvas.sendMessage(1150, args);
         }

         if(skipFallback == 0) {
            return false;
         }
      }

      this.setResult(null);
      return false;
   }
}
