package com.melralix.linux;

/** 
 * Base class for tasks that run against a browser canvas
 */
abstract class BrowserTask {
    
    MozillaBrowserCanvas canvas;

    public BrowserTask(MozillaBrowserCanvas canvas) {
        this.canvas=canvas;
    }
    
    /**
     * Runs the task
     * @param state shared task state
     * @return true or false as decided by the task
     */
    public abstract boolean task(TaskState state);
    
    public String getName() {
        return getClass().getName();
    }
    
   
}
