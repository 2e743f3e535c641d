/*
 * Runs a script in the native browser and stores its return value as the task result, or null when
 * the canvas has no native pointer.
 */
package com.melralix.linux;

public class ExecuteScriptWithRet extends ResultTask
{

    String script;

    public ExecuteScriptWithRet(MozillaBrowserCanvas mozillabrowsercanvas, String s)
    {
        super(mozillabrowsercanvas);
        script = s;
    }

    public boolean task(TaskState taskstate)
    {
        if(canvas.getPointer2() != 0)
        {
            setResult(NativeMozillaLibrary.executeScriptWithResult(canvas.getPointer2(), script));
            if(MozillaBrowserCanvas.scratchFlag == 0)
                return false;
        }
        setResult(null);
        // Every path returns false, so the queue never runs this task a second time.
        return false;
    }
}
