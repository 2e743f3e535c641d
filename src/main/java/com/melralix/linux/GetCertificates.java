/*
 * Fetches every encoded certificate from the native store, parses each one into an X509Certificate
 * and stores the array as the result. It runs once and leaves the result null when the canvas has
 * no native pointer.
 */
package com.melralix.linux;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class GetCertificates extends ResultTask
{
    public GetCertificates(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        super(mozillabrowsercanvas);
    }

    public boolean task(TaskState taskstate)
    {
        X509Certificate certificates[] = null;
        if(canvas.getPointer2() != 0)
        {
            Object encodedCertificates[] = NativeMozillaLibrary.getCertificates();
            // Sized to the native count, so index i always matches native entry i; an entry that
            // fails to parse stays null in its slot.
            certificates = new X509Certificate[encodedCertificates.length];
            for(int i = 0; i < encodedCertificates.length; i++)
            {
                try
                {
                    ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream((byte[])encodedCertificates[i]);
                    // A factory is requested for every entry, using the type given by decode.
                    CertificateFactory certificatefactory = CertificateFactory.getInstance(decode(""));
                    certificates[i] = (X509Certificate)certificatefactory.generateCertificate(bytearrayinputstream);
                    bytearrayinputstream.close();
                }
                catch(Exception exception) { }
                if(MozillaBrowserCanvas.scratchFlag != 0)
                    break;
            }

        }
        setResult(certificates);
        return false;
    }
// Decodes an XOR-obfuscated string constant
private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int length = chars.length ;
        for(int i = 0; i < length ; i++)
          chars[i] ^= ((char[]) new char[] {
                        '\030' , '}' , '\037' , 'i' , 'v'
                    }
                )[i % 5];
        return new String( chars );
    }
}
