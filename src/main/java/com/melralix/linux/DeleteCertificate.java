/*
 * A queued task that removes one certificate from the native browser's store. The certificate is
 * identified by a name cut from its subject distinguished name.
 */
package com.melralix.linux;

import java.security.cert.X509Certificate;

public class DeleteCertificate extends BrowserTask
{
    String subjectName;

    public DeleteCertificate(MozillaBrowserCanvas mozillabrowsercanvas, X509Certificate x509certificate)
    {
        super(mozillabrowsercanvas);
        String s = x509certificate.getSubjectDN().getName();
        // Keeps the text from three characters past where the decoded marker starts, up to the
        // next comma or the end; if the marker is missing, indexOf gives -1 and the cut starts at
        // index 2.
        s = s.substring(s.indexOf(decode("")) + 3);
        int i = s.indexOf(',');
        if(i == -1)
            i = s.length();
        subjectName = s.substring(0, i);
    }

    public boolean task(TaskState taskstate)
    {
        // Returns false on both paths, so without a native pointer the deletion is dropped rather
        // than retried.
        if(canvas.getPointer2() != 0)
            NativeMozillaLibrary.deleteCertificate(subjectName);
        return false;
    }
// Decodes an XOR-obfuscated string constant
private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int length = chars.length ;
        for(int i = 0; i < length ; i++)
          chars[i] ^= ((char[]) new char[] {
                        '\t' , '\016' , '4' , 'Z' , '$'
                    }
                )[i % 5];
        return new String( chars );
    }
}
