/*
 * Sets the static ProcessEventsTask.busy flag. It has no canvas, so it never waits for a pointer
 * and always returns false.
 */
package com.melralix.linux;

class SetFlagTask extends BrowserTask {

   public SetFlagTask(boolean busy) {
      super(null);
      this.busy = busy;
   }

   public boolean task(TaskState s) {
      ProcessEventsTask.busy = busy;
      return false;
   }
   boolean busy;
}
