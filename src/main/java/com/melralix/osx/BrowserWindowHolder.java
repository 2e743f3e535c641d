package com.melralix.osx;

import java.awt.Frame;

/**
 * A browser with the frame that shows it, as BrowserWindowCloser reads them.
 */
class BrowserWindowHolder {

    NativeBrowserCanvas browser;
    Frame frame;
}
