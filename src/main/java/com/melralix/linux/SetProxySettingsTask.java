/*
 * Applies proxy server, port and protocol from a ProxySetting once the canvas pointer is non-zero.
 */
package com.melralix.linux;

import com.melralix.ProxySetting;

class SetProxySettingsTask extends BrowserTask {

   public SetProxySettingsTask(MozillaBrowserCanvas _canvas, ProxySetting set) {
      super(_canvas);
      settings = set;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         // The values are read when the task runs, not when it is built, so changes made to the
         // held ProxySetting in between are applied.
         NativeMozillaLibrary.setProxySettings(settings.getServer(), settings.getPort(), settings.getProtocol());
         return false;
      }
      return true;
   }
   private ProxySetting settings;
}
