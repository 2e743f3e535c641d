/*
 * Listens for one document-complete network event on its owner. On the first such event it prints
 * a decoded message and then unregisters itself from the owner. Later page loads on that owner
 * don't reach it.
 */
package com.melralix.osx;

import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;

public class LoadHtmlBrowserListener extends NetworkAdapter {
    MozillaBrowserCanvasOSX owner;

    public LoadHtmlBrowserListener(MozillaBrowserCanvasOSX owner) {
        // The owner is kept so the listener can remove itself from the same canvas it was added
        // to.
        this.owner = owner;
    }

    public void onDocumentComplete(NetworkEvent event) {
        System.out.println(decode(""));
        // Without this removal the message would print again on every later completed load.
        this.owner.removeNetworkListener(this);
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for(int i = 0; i < length; ++i) {
            int index = i;
            char c = chars[i];
            byte key;
            switch(i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 64;
            }

            chars[index] = (char)(c ^ key);
        }

        return new String(chars);
    }
}
