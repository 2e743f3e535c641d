/*
 * Mutable flag object handed to BrowserTask.task; done starts false.
 */
package com.melralix.linux;

class TaskState {

    boolean done = false;
}
