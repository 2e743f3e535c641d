/*
 * Requests the list of certificate names under code 1140. The result holder goes to a native
 * return-method call when inEventQueue is true, or is sent as a canvas message otherwise. A zero
 * native handle yields a null result.
 */
package com.melralix.osx;

public class GetCertificateNameList extends ControlResult {
   public GetCertificateNameList(NativeBrowserCanvas canvas, boolean inEventQueue) {
      super(canvas, inEventQueue);
   }

   public boolean task() {
      int skipFallback = NativeMozillaLibrary.skipFallback;
      if(this.canvas.getNativeHandle() != 0L) {
         if(this.inEventQueue) {
            NativeMozillaLibrary.getReturnMethod(this.canvas, 1140, this.result);
            if(skipFallback == 0) {
               return false;
            }
         }

         this.canvas.sendMessage(1140, this.result);
         if(skipFallback == 0) {
            return false;
         }
      }

      this.setResult(null);
      return false;
   }
}
