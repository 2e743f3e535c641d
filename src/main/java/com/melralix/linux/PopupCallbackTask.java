/*
 * Runnable that calls createWindow on the stored popup when run.
 */
package com.melralix.linux;

class PopupCallbackTask implements Runnable {

   PopupCallbackTask(MozillaPopupLinux p) {
      popup = p;
   }

   public void run() {
      popup.createWindow();
   }
   private final MozillaPopupLinux popup;
}
