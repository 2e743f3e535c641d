/*
 * Compile-only stand-in for Apple's com.apple.eawt.CocoaComponent (the AWT
 * component that hosts a native Cocoa NSView on OS X). It holds only the members
 * that com.melralix.osx calls, so that the OS X stack compiles here; it does
 * nothing. It is compiled with the library and left out of the library jar: on
 * OS X the JDK's own class is used, which creates the view through createNSView()
 * when the component is made displayable and hands sendMessage() to that view.
 */
package com.apple.eawt;

import java.awt.Canvas;

public abstract class CocoaComponent extends Canvas {

    /**
     * Creates the native view and returns its handle.
     */
    public abstract int createNSView();

    /**
     * Sends a message with its payload to the native view.
     */
    public final void sendMessage(int messageID, Object message) {
    }
}
