/*
 * Hosts a browser popup in its own AWT Frame and keeps the frame in step with the browser's window
 * and browser events. One constructor wraps an existing popup browser and lays it out at once. The
 * other has BrowserFactory build the browser from native pointer and view values and leaves sizing
 * to an InitPopupSizeTask. Showing and resizing the frame are handed to
 * SwingUtilities.invokeLater, and a new window opened from this popup gets its own
 * MozillaPopupOSX.
 */
package com.melralix.osx;

import com.melralix.IBrowserCanvas;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.SwingUtilities;

public class MozillaPopupOSX implements WindowListener, BrowserListener {
    Frame frame;
    MozillaBrowserCanvasOSX browser;
    IBrowserCanvas canvas;
    boolean visible = true;

    MozillaPopupOSX(NativeBrowserCanvas canvas, MozillaBrowserCanvasOSX browser, int width, int height) {
        this.canvas = canvas;
        this.browser = browser;
        this.frame = new Frame();
        // Ten pixels are added to the requested height; for example, a 400x300 request makes a
        // 400x310 frame.
        this.frame.setSize(width, height + 10);
        this.frame.setLayout(new BorderLayout());
        this.frame.add(BorderLayout.CENTER, this.browser);
        // PopupWindowCloser handles the frame's own window events, separately from the browser's
        // window events registered below.
        this.frame.addWindowListener(new PopupWindowCloser(this));
        this.browser.addWindowListener(this);
        this.browser.addBrowserListener(this);
        // Showing is deferred so it happens on the Swing event thread after construction has
        // finished.
        SwingUtilities.invokeLater(new ShowPopupTask(this));
    }

    MozillaPopupOSX(NativeBrowserCanvas canvas, int pointer, int view, int width, int height) {
        this.canvas = canvas;
        this.browser = BrowserFactory.spawnMozillaPopupCustom(pointer, view, width, height);
        this.frame = new Frame();
        this.browser.addWindowListener(this);
        this.browser.addBrowserListener(this);
        // This frame gets no size or layout here; InitPopupSizeTask receives the requested width
        // and height to apply later.
        SwingUtilities.invokeLater(new InitPopupSizeTask(this, width, height));
    }

    public void onNewWindow(WindowEvent event) {
        // Each new-window event builds another wrapper that registers itself on the new browser,
        // so popups opened from popups are handled the same way.
        new MozillaPopupOSX((NativeBrowserCanvas)event.getSource(), (MozillaBrowserCanvasOSX)event.getPopupBrowser(), event.getWidth(), event.getHeight());
    }

    public void onWindowDestroy(WindowEvent event) {
    }

    public void onWindowResize(WindowEvent event) {
        int width = event.getWidth();
        int height = event.getHeight();
        // Width and height are read now on the callback thread and handed to the task, which
        // applies them on the Swing event thread.
        SwingUtilities.invokeLater(new ResizePopupTask(this, width, height));
    }

    public void onBeforeNavigate(BrowserEvent event) {
    }

    public void onContextMenu(BrowserEvent event) {
    }

    public void onLinkChange(BrowserEvent event) {
    }

    public void onLoadIntercept(BrowserEvent event) {
    }

    public void onNavigationCancelled(BrowserEvent event) {
    }

    public void onTitleChange(BrowserEvent event) {
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // passing null on.
        this.frame.setTitle("" + event.getTitle());
    }

    public void onURLChange(BrowserEvent event) {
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
                    key = 20;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 71;
            }

            chars[index] = (char)(c ^ key);
        }

        return new String(chars);
    }
}
