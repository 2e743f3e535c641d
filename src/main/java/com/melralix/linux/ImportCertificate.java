/*
 * A queued task that adds a certificate's encoded bytes to the native store. It passes along a
 * flag that is forwarded as replace and a name cut from the subject DN.
 */
package com.melralix.linux;

import java.security.cert.X509Certificate;

public class ImportCertificate extends BrowserTask
{
    byte encoded[];
    int length;
    boolean replace;
    String subjectName;

    public ImportCertificate(MozillaBrowserCanvas mozillabrowsercanvas, X509Certificate x509certificate, boolean flag)
    {
        super(mozillabrowsercanvas);
        // If any step throws, the exception is printed and the fields not yet set keep their
        // defaults (null, 0, false); the task can still be scheduled with them.
        try
        {
            encoded = x509certificate.getEncoded();
            length = encoded.length;
            replace = flag;
            String s = x509certificate.getSubjectDN().getName();
            // Same cut as for deletion: from three characters past the decoded marker up to the
            // first comma or the end.
            s = s.substring(s.indexOf(decode("")) + 3);
            int i = s.indexOf(',');
            if(i == -1)
                i = s.length();
            subjectName = s.substring(0, i);
        }
        catch(Exception exception)
        {
            System.out.println(exception);
        }
    }

    public boolean task(TaskState taskstate)
    {
        if(canvas.getPointer2() != 0)
            NativeMozillaLibrary.importCertificate(encoded, length, replace, subjectName);
        // Returns false on both paths, so without a native pointer the import is dropped.
        return false;
    }
// Decodes an XOR-obfuscated string constant
private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int length = chars.length ;
        for(int i = 0; i < length ; i++)
          chars[i] ^= ((char[]) new char[] {
                        '(' , '1' , '\027' , 'u' , 'q'
                    }
                )[i % 5];
        return new String( chars );
    }
}
