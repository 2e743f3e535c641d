/*
 * Sends a navigation with POST data, target frame name, extra headers and navigation constants to
 * the native browser once the canvas pointer is non-zero.
 */
package com.melralix.linux;

class LoadUrlWithPostTask extends BrowserTask {

   public LoadUrlWithPostTask(MozillaBrowserCanvas _canvas, int _NavConstants, String _strURL, byte[] _POSTData, String _TargetFrameName, String _Headers) {
      super(_canvas);
      NavConstants = _NavConstants;
      strURL = _strURL;
      // Only the array reference is stored, so changes made to the caller's byte array before the
      // task runs are what gets sent.
      POSTData = _POSTData;
      TargetFrameName = _TargetFrameName;
      Headers = _Headers;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         NativeMozillaLibrary.loadURLWithPost(canvas.getPointer2(), NavConstants, strURL, POSTData, TargetFrameName, Headers);
         return false;
      }
      return true;
   }
   protected int NavConstants;
   protected String strURL;
   protected byte[] POSTData;
   protected String TargetFrameName;
   protected String Headers;
}
