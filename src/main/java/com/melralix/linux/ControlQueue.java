/*
 * Runs a background thread that repeatedly drains a shared list of browser tasks and runs each
 * against a TaskState. A fresh TaskState is created for every pass, and tasks whose task method
 * returns true are put back to be retried on a later pass. Callers hand work in through schedule,
 * which may run a task inline first. stopControlQueue records a ResultHolder and clears
 * stillShouldRun, and the holders recorded so far are given a value after the loop in run exits.
 */
package com.melralix.linux;

import java.util.Iterator;
import java.util.Vector;

public class ControlQueue extends Thread
{


    /**
     * Pending tasks, guarded by locking this Vector itself: schedule appends to it and run swaps
     * its contents out each pass.
     */
    protected Vector controls;
    /**
     * Volatile so that clearing it in stopControlQueue on another thread is seen by the loop in
     * run.
     */
    protected volatile boolean stillShouldRun;
    /**
     * Replaced by a new TaskState at the start of each pass; inline runs in schedule use whichever
     * instance is current.
     */
    private TaskState taskContext;
    protected Vector stopResultHolders;
    /**
     * Milliseconds passed to sleep between passes.
     */
    protected static final int WAIT_TIME = 2;
    protected boolean lockedDown;

    public synchronized void lockDown()
    {
    }

    public synchronized void releaseLockDown()
    {
        lockedDown = false;
    }
public ControlQueue()
    {
        super(decode(""));
        stillShouldRun = true;
        taskContext = new TaskState();
        stopResultHolders = new Vector();
        lockedDown = false;
        controls = new Vector();
    }

    /**
     * The holder is added before the flag is cleared, so it is already in the list when run leaves
     * its loop and reads the holders.
     */
    public void stopControlQueue(ResultHolder resultholder)
    {
        stopResultHolders.add(resultholder);
        stillShouldRun = false;
    }

    /**
     * Run inline when the caller's thread name matches or the queue is locked down; a task
     * returning false there is finished and never queued.
     */
    public void schedule(BrowserTask browsertask)
    {
        String s = Thread.currentThread().getName();
        if(decode("").equals(s) || lockedDown)
        {
            if(!browsertask.task(taskContext))
                return;
            synchronized(controls)
            {
                controls.add(browsertask);
            }
            if(MozillaBrowserCanvas.scratchFlag == 0)
                return;
        }
        synchronized(controls)
        {
            controls.add(browsertask);
        }
    }

    public void run()
    {
        int scratch = MozillaBrowserCanvas.scratchFlag;
        boolean flag;
        do
        {
            if(!stillShouldRun)
                break;
            Vector tasks;
            synchronized(controls)
            {
                // Copying and clearing under the lock lets the tasks run without holding it, so
                // schedule can keep adding; anything added mid-pass waits for the next pass.
                tasks = new Vector(controls);
                controls.clear();
            }
            taskContext = new TaskState();
            Vector keptTasks = new Vector();
            // Tasks that report true are kept for the next pass
            for(Iterator iterator = tasks.iterator(); iterator.hasNext();)
            {
                BrowserTask browsertask = (BrowserTask)iterator.next();
                if(browsertask.task(taskContext))
                    keptTasks.add(browsertask);
                if(scratch != 0)
                    break;
            }

            synchronized(controls)
            {
                // Retried tasks are appended after any scheduled during the pass, so newer tasks
                // run ahead of them.
                controls.addAll(keptTasks);
            }
            try
            {
                sleep(WAIT_TIME);
            }
            catch(InterruptedException interruptedexception) { }
            flag = scratch != 0;
        } while(!flag);
        synchronized(stopResultHolders)
        {
            int j = 0;
            do
            {
                if(j >= stopResultHolders.size())
                    break;
                ((ResultHolder)stopResultHolders.elementAt(j)).set(decode(""));
                j++;
            } while(scratch == 0);
        }
    }
// Decodes an XOR-obfuscated string constant
private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int length = chars.length ;
        for(int i = 0; i < length ; i++)
          chars[i] ^= ((char[]) new char[] {
                        'c' , '\025' , '&' , 'f' , 'd'
                    }
                )[i % 5];
        return new String( chars );
    }
}
