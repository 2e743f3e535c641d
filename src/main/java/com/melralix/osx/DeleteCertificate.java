/*
 * Extracts a name from an X.509 certificate's subject and, when run, sends it to the native
 * browser canvas as message 640. The name starts three characters after the position returned by
 * indexOf on a decoded string and ends at the next comma or at the end of the subject. The task
 * returns false whether or not a message was sent.
 */
package com.melralix.osx;

import java.security.cert.X509Certificate;

public class DeleteCertificate extends BrowserTask {
    String commonName;

    public DeleteCertificate(NativeBrowserCanvas canvas, X509Certificate certificate) {
        super(canvas);
        String name = certificate.getSubjectDN().getName();
        // The +3 skips a three-character prefix after the match. If indexOf returns -1, the slice
        // starts at index 2 (-1 + 3).
        name = name.substring(name.indexOf(decode("")) + 3);
        int end = name.indexOf(',');
        // With no comma left, the name runs to the end of the remaining subject text.
        if(end == -1) {
            end = name.length();
        }

        this.commonName = name.substring(0, end);
    }

    public boolean task() {
        // With a zero native handle there is no target for the message, so the task just finishes.
        if(this.canvas.getNativeHandle() != 0L) {
            this.canvas.sendMessage(640, this.commonName);
        }

        return false;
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
                    key = 71;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 69;
            }

            chars[index] = (char)(c ^ key);
        }

        return new String(chars);
    }
}
