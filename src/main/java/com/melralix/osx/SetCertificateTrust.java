/*
 * Queues a trust decision for one certificate. The subject name taken from the DN starts three
 * characters past a fixed marker and ends at the next comma. When a native handle exists, the task
 * sends it with a 1 or 0 trust flag as message 630.
 */
package com.melralix.osx;

import java.security.cert.X509Certificate;

public class SetCertificateTrust extends BrowserTask
{
  public SetCertificateTrust(NativeBrowserCanvas canvas, X509Certificate certificate, boolean certificateTrusted)
  {
    super(canvas);
    trusted = certificateTrusted;
    String dnName = certificate.getSubjectDN().getName();
    String rest = dnName.substring(dnName.indexOf(decodeString("")) + 3);
    int i = rest.indexOf(',');
    // With no comma after the name, the name runs to the end of the DN.
    if (i == -1)
      i = rest.length();
    subjectName = rest.substring(0, i);
  }

  public boolean task()
  {
    if (canvas.getNativeHandle() != 0)
    {
      Object data[] = new Object[2];
      data[0] = subjectName;
      data[1] = new Integer( (trusted) ? 1 : 0 );
      canvas.sendMessage(630, data);
    }
    return false;
  }

  boolean trusted;
  String subjectName;

  private static String decodeString(String string)
  {
    char[] chars = string.toCharArray();
    for (int i = 0, n = chars.length; i < n; i++)
      chars[i] ^=
          (new int[] {104, 33, 14, 64, 95})[i % 5];
    return new String(chars);
  }

}
