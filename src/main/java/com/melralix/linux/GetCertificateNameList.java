/*
 * Reads the names in the native certificate store into a String array result, which stays null
 * without a native pointer; the task runs once.
 */
package com.melralix.linux;

public class GetCertificateNameList extends ResultTask
{

    public GetCertificateNameList(MozillaBrowserCanvas mozillabrowsercanvas)
    {
        super(mozillabrowsercanvas);
    }

    public boolean task(TaskState taskstate)
    {
        String names[] = null;
        if(canvas.getPointer2() != 0)
            names = NativeMozillaLibrary.getCertificateNameList();
        setResult(names);
        return false;
    }
}
