/*
 * Saves the canvas's page through the native library. It passes the file name with its extension
 * replaced by a decoded suffix, together with the original file name.
 */
package com.melralix.linux;

class SaveToFileTask extends BrowserTask {

   public SaveToFileTask(MozillaBrowserCanvas _canvas, String f) {
      super(_canvas);
      filename = f;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         String fn = filename;

         int len = fn.length();

         // Scans back from the end for the last '.', leaving len at that dot's index plus one. For
         // "page.html", the dot is at index 4, so len ends at 5. A name without a dot drives len
         // down to 0.
         while (len > 0 && fn.charAt(len - 1) != '.') {
            len--;

            if (MozillaBrowserCanvas.scratchFlag != 0) {
               break;
            }
         }

         // For "page.html" the new name is "page" plus the suffix. With no dot (len 0), or with
         // only a leading dot as in ".html" (len 1), nothing is saved, yet the task still returns
         // false.
         if (len > 1) // we have an extension after all
         {
            String newFn = fn.substring(0, len - 1);

            newFn = newFn + decodeString("");

            NativeMozillaLibrary.saveToFile(canvas.getPointer2(), newFn, filename, false);
         }
         return false;
      }
      return true;
   }
   protected String filename;


   /**
    * Same position-keyed XOR scheme, with this class's own five key values.
    */
   private static String decodeString( final String src ) {
        String rval;
        char[] p2=src.toCharArray();
        int p2len=p2.length;
        for(int i=0;i<p2len;i++)
        {
            int kkey;
            switch(i%5)
            {
            case 0:
                kkey=0x3a;
                break;
            case 1:
                kkey=0x5a;
                break;
            case 2:
                kkey=0x38;
                break;
            case 3:
                kkey=0x75;
                break;
            case 4:
                kkey=0x51;
                break;
            default:
            	//the compiler complains about no kkey being initialized
                kkey=0x51;
                break;
            }
            p2[i]^=kkey;
        }
        rval=new String(p2);

       	return rval;
    }   
}
