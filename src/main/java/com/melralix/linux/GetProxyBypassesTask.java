/*
 * Stores whatever the native proxy-bypass query returns as the result, without any canvas pointer
 * check.
 */
package com.melralix.linux;

class GetProxyBypassesTask extends ResultTask {
   public GetProxyBypassesTask(MozillaBrowserCanvas canvas) {
      super(canvas);
   }

   public boolean task(TaskState state) {
      this.setResult(NativeMozillaLibrary.getProxyBypasses());
      return false;
   }
}
