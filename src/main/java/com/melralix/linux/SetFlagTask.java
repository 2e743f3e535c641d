package com.melralix.linux;

class SetFlagTask extends BrowserTask {

   public SetFlagTask(boolean newState) {
      super(null);
      enabled = newState;
   }

   public boolean task(TaskState s) {
      ProcessEventsTask.busy = enabled;
      return false;
   }
   boolean enabled;
}
