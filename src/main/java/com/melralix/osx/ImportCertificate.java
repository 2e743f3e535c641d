/*
 * Captures a certificate's encoded bytes, their length, an export flag and a name parsed from the
 * subject, then sends them to the native canvas as message 620. All parsing happens once in the
 * constructor, and task only packs the fields into an argument array. Until the canvas has a
 * native view, task returns true, so ControlQueue runs it again each round.
 */
package com.melralix.osx;

import java.security.cert.X509Certificate;

public class ImportCertificate extends BrowserTask {
    byte[] encoded;
    int encodedLength;
    boolean allowExport;
    String commonName;

    public ImportCertificate(NativeBrowserCanvas canvas, X509Certificate certificate, boolean allowExport) {
        super(canvas);

        // Any failure is printed and swallowed. Fields not yet assigned keep their defaults: null,
        // 0 and false.
        try {
            this.encoded = certificate.getEncoded();
            this.encodedLength = this.encoded.length;
            this.allowExport = allowExport;
            String name = certificate.getSubjectDN().getName();
            // The +3 skips three characters after the match; a missing match makes the slice start
            // at index 2.
            name = name.substring(name.indexOf(decode("")) + 3);
            int end = name.indexOf(',');
            if(end == -1) {
                end = name.length();
            }

            this.commonName = name.substring(0, end);
        } catch (Exception ex) {
            System.out.println(ex);
        }

    }

    public boolean task() {
        if(this.canvas.getNativeViewId() != 0L) {
            // The export flag is sent as Integer 1 or 0, and the byte length travels as its own
            // Integer next to the array.
            Object[] args = new Object[]{this.encoded, new Integer(this.encodedLength), new Integer(this.allowExport?1:0), this.commonName};
            this.canvas.sendMessage(620, args);
            return false;
        } else {
            // Returning true asks ControlQueue to re-queue this task, so the import waits until a
            // native view exists.
            return true;
        }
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
                    key = 110;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 31;
            }

            chars[index] = (char)(c ^ key);
        }

        return new String(chars);
    }
}
