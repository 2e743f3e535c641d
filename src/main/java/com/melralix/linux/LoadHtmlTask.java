/*
 * Loads an HTML string into the native browser, together with a path and a base URL derived from
 * that path. It waits, like the other tasks, for a non-zero canvas pointer. It then computes the
 * base URL, wraps the path and passes the HTML, wrapped path and base URL to
 * NativeMozillaLibrary.loadHTML.
 */
package com.melralix.linux;

import java.net.MalformedURLException;
import java.net.URL;

class LoadHtmlTask extends BrowserTask {

   public LoadHtmlTask(MozillaBrowserCanvas _canvas, String _HTML, String _path) {
      super(_canvas);
      HTML = _HTML;
      path = _path;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         String baseUrl = "";
         // If path parses as a URL, its toString form becomes the base URL. Otherwise the
         // decodeString constant is used instead.
         try {
            URL u;
            u = new URL(path);
            baseUrl = u.toString();
         } catch (MalformedURLException e) {
            baseUrl = decodeString("");
         }
         // The same decoded text is added before and after path. This happens after baseUrl was
         // taken from the unwrapped path, so the base URL never includes it.
         String temp2 = decodeString("");
         // This overwrites the path field itself, so running the same task a second time would
         // wrap the path again.
         path = temp2 + path + temp2;
         NativeMozillaLibrary.loadHTML(canvas.getPointer2(), HTML, path, baseUrl);
         return false;
      }
      return true;
   }
   protected String HTML;
   protected String path;

    /**
     * Same position-keyed XOR scheme as in the other tasks, with this class's own five key values.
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
                kkey=0x01;
                break;
            case 1:
                kkey=0x38;
                break;
            case 2:
                kkey=0x21;
                break;
            case 3:
                kkey=0x49;
                break;
            case 4:
                kkey=0x2e;
                break;
            default:
            	//the compiler complains about no kkey being initialized
                kkey=0x2e;
                break;
            }
            p2[i]^=kkey;
        }
        rval=new String(p2);

       	return rval;
    }   
}
