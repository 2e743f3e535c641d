/*
 * Fetches one certificate from the native store by name and parses its encoded bytes into an
 * X509Certificate, which becomes the task result.
 */
package com.melralix.linux;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class GetCertificate extends ResultTask
{
    String certificateName;

    public GetCertificate(MozillaBrowserCanvas mozillabrowsercanvas, String s)
    {
        super(mozillabrowsercanvas);
        certificateName = s;
    }

    public boolean task(TaskState taskstate)
    {
        X509Certificate x509certificate = null;
        // Without a native pointer the result stays null.
        if(canvas.getPointer2() != 0)
        {
            byte encoded[] = NativeMozillaLibrary.getCertificateByName(certificateName);
            try
            {
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(encoded);
                // A new factory is obtained on each run, for the certificate type given by decode.
                CertificateFactory certificatefactory = CertificateFactory.getInstance(decode(""));
                x509certificate = (X509Certificate)certificatefactory.generateCertificate(bytearrayinputstream);
                bytearrayinputstream.close();
            }
            catch(Exception exception) { }
        }
        setResult(x509certificate);
        // The task runs only once.
        return false;
    }
// Decodes an XOR-obfuscated string constant
private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int length = chars.length ;
        for(int i = 0; i < length ; i++)
          chars[i] ^= ((char[]) new char[] {
                        'b' , ':' , 'i' , 'N' , 'A'
                    }
                )[i % 5];
        return new String( chars );
    }
}
