/*
 * Task that extracts a name from the certificate's subject when constructed and, if the widget
 * pointer is nonzero at run time, passes that name and the trust flag to the native library. It
 * returns false either way, so with a zero pointer the request is dropped.
 */
package com.melralix.linux;

import java.security.cert.X509Certificate;

/**
 * Sets the trust for a certificate.
 */
public class SetCertificateTrust extends BrowserTask
{
  boolean trusted;
  String commonName;
  
  public SetCertificateTrust(MozillaBrowserCanvas canvas, X509Certificate cert, boolean trus)
  {
    super(canvas);
    trusted = trus;
    String id = cert.getSubjectDN().getName();
    // Keeps the text starting three characters after the first match of the decoded string; if
    // indexOf returns -1, the kept text starts at index 2.
    id = id.substring(id.indexOf(decode(""))+3);
    // The name runs to the next comma, or to the end when there is none; for "Foo, O=Bar", index
    // is 3 and the name becomes "Foo".
    int index = id.indexOf(',');
    if(index == -1)
      index = id.length();
    commonName = id.substring(0,index);
  }
  
  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.setCertificateTrust(commonName, trusted);
    }
    return false;
  }
  
  // XOR-decodes an obfuscated string literal
  private static String decode(String s)
  {
    char[] string = s.toCharArray();
    for(int i = 0; i< string.length;++i)
    {
      char c = string[i];
      // Same five-constant XOR scheme with keys 51, 116, 116, 2 and 75; index 3 gives 3 % 5 = 3
      // and uses 2.
      switch(i % 5)
      {
        case 0:
          c ^= 51;
          break;
        case 1:
          c ^= 116;
          break;
        case 2:
          c ^= 116;
          break;
        case 3:
          c ^= 2;
          
          break;
        default:
          c ^= 75;
          break;
        
      }
      string[i] = c;
    }
    return new String(string);
  }
}
