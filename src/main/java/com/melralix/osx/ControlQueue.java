/*
 * Runs browser tasks on a dedicated thread. Callers add BrowserTask objects with schedule, and run
 * drains the shared vector every WAIT_TIME milliseconds, executing each task and putting back
 * those whose task() returns true. Before looping, run starts a CallbackPumpThread bound to this
 * queue. stopControlQueue clears the run flag and registers a ResultHolder, and run sets that
 * holder after its loop exits, so the holder marks that the thread has finished running tasks.
 */
package com.melralix.osx;

import java.util.Iterator;
import java.util.Vector;

public class ControlQueue extends Thread {
    protected Vector controls;
    protected static final int WAIT_TIME = 10;
    /**
     * Declared volatile so the loop in run sees a stop request made from another thread.
     */
    protected volatile boolean stillShouldRun = true;
    protected Vector stopResultHolders = new Vector();

    public ControlQueue() {
        super(decode(""));
        this.controls = new Vector();
    }

    public void schedule(BrowserTask task) {
        // Vector.add locks the same vector that run locks while copying and clearing, so a task
        // added during a drain lands in the next round.
        this.controls.add(task);
    }

    public void stopControlQueue(ResultHolder stopScheduled) {
        // A stop call that arrives after the flag is already false gets its holder set at once
        // instead of being queued, because run may already have passed the point where it sets
        // holders.
        if(this.stillShouldRun) {
            this.stopResultHolders.add(stopScheduled);
            this.stillShouldRun = false;
            if(NativeMozillaLibrary.skipFallback == 0) {
               return;
            }
        }

        stopScheduled.set(decode(""));
    }

    public void run() {
        int skipFallback = NativeMozillaLibrary.skipFallback;
        (new CallbackPumpThread(this, decode(""))).start();

        while(this.stillShouldRun) {
            Vector pending;
            synchronized(this.controls) {
                // Copying and then clearing under the lock lets tasks run without holding it, so
                // concurrent schedule calls don't block and aren't lost.
                pending = new Vector(this.controls);
                this.controls.clear();
            }

            // tasks that report true are queued again for the next round
            Vector repeated = new Vector();
            Iterator iterator = pending.iterator();

            while(iterator.hasNext()) {
                BrowserTask task = (BrowserTask)iterator.next();

                try {
                    if(task.task()) {
                        repeated.add(task);
                    }
                } catch (Exception ignored) {
                    ;
                }

                if(skipFallback != 0) {
                    break;
                }
            }

            // Tasks to repeat are appended after any tasks that were scheduled while this round
            // ran.
            this.controls.addAll(repeated);

            try {
                sleep(WAIT_TIME);
            } catch (InterruptedException ignored) {
                ;
            }

            if(skipFallback != 0) {
                break;
            }
        }

        // Holders are set only after the loop has ended, so setting one means no further tasks
        // will run on this thread.
        synchronized(this.stopResultHolders) {
            for(int i = 0; i < this.stopResultHolders.size(); ++i) {
                ((ResultHolder)this.stopResultHolders.elementAt(i)).set(decode(""));
                if(skipFallback != 0) {
                    break;
                }
            }
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for(int i = 0; i < length; ++i) {
            int index = i;
            char c = chars[i];
            byte key;
            switch(i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 68;
            }

            chars[index] = (char)(c ^ key);
        }

        return new String(chars);
    }
}
