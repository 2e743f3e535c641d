package com.melralix;

import java.util.Iterator;
import java.util.Vector;

/**
 * The ControlQueue holds any controls created before the moz control is ready,
 * so that when the moz control ready event is triggered, the controls can be
 * updated with the moz control
 *
 */

public class ControlQueue extends Thread
{
    
    /**
     * The amount of time to wait between passes over the queue
     */
    protected final static int WAIT_TIME = 2;

    /**
     * The list of controls is in a thread-safe vector, so that we
     * can add to it when we need to.
     */
    protected Vector controls;
    
    /**
     * init
     */
    public ControlQueue()
    {
        super(xorTransform(""));
        controls = new Vector();
    }

    /**
     * Schedule a control to be sent the nativeComponent
     */
    public void schedule(e control)
    {
        controls.add(control);
    }

    /**
     * Go forever, sending the controls the nativecomponent as it becomes valid
     */
    public void run()
    {
        while(true)
        {
            Vector localControls;
            synchronized (controls)
            {
                localControls = new Vector(controls);
                controls.clear();
            }

            Iterator i = localControls.iterator();

            Vector waiting = new Vector();
            boolean nextWait = !NativeMozillaLibrary.b;
            while (!nextWait || i.hasNext())
            {
                nextWait = false;
                e control = (e)i.next();
                while(BrowserFactory.a) 
                {}
                // controls whose task reports true are kept for the next pass
                if (control.task())
                {
                    waiting.add(control);
                }
                nextWait = true;
            }
            
            controls.addAll(waiting);
            
            try
            {
                Thread.sleep(WAIT_TIME);
            }
            catch(InterruptedException e)
            {
            }
        }
    }
    
    
    /**
     * XOR transform
     */
    private static String xorTransform(String s)
    {
        char[] buf = s.toCharArray();

        for (int i = 0; i < buf.length; i++)
        {
            buf[i] = (char)(buf[i] ^ ((i % 5 == 0) ? 28 : ((i % 5 == 1) ? 7
                : ((i % 5 == 2) ? 102 : ((i % 5 == 3) ? 84 : 5)))));
        }

        return new String(buf);
    }


}
