/*
 * Builds the shared AboutBox on this thread, then sets the created flag.
 */
package com.melralix.osx;

class AboutBoxCreatorThread extends Thread {

    public void run() {
        AboutBox.singleton = new AboutBox();
        AboutBox.created = true;
    }
}
