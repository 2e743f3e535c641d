/*
 * A browser canvas used as a popup, either a dialog made with the int constructor or a window
 * popup tied to an owning canvas. The window constructor schedules a PopupCallbackTask on the
 * Swing event thread. createWindow builds an AWT Frame and registers listeners for close, title,
 * document completion and destruction, and showWindow then places this canvas in the frame at the
 * stored size. close and setPopupSize change the frame only for non-dialog popups.
 */
package com.melralix.linux;

import com.melralix.IBrowserCanvas;
import com.melralix.IPopup;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.SwingUtilities;

public class MozillaPopupLinux extends MozillaBrowserCanvas
    implements IPopup
{

    protected Frame window;
    private int width;
    private int height;
    private boolean dialog;
    private boolean ready;
    private boolean visible;
    private MozillaBrowserCanvas owner;
    private String title;
    boolean suppressFinalize;
    public boolean dontClose;

    /**
     * The dialog form has no owner, and no frame is built here; ready and visible keep their
     * defaults.
     */
    MozillaPopupLinux(ControlQueue controlqueue, int i)
    {
        super(controlqueue);
        width = 600;
        height = 400;
        dialog = true;
        suppressFinalize = false;
        dontClose = false;
    }

    MozillaPopupLinux(ControlQueue controlqueue, MozillaBrowserCanvas mozillabrowsercanvas)
    {
        super(controlqueue);
        width = 600;
        height = 400;
        owner = mozillabrowsercanvas;
        dialog = false;
        ready = false;
        suppressFinalize = false;
        dontClose = false;
        visible = false;
        // invokeLater defers the callback to the event dispatch thread, after this constructor has
        // returned.
        SwingUtilities.invokeLater(new PopupCallbackTask(this));
    }

    void createWindow()
    {
        window = new Frame();
        window.setLayout(new BorderLayout());
        window.addWindowListener(new PopupCloseListener(this));
        visible = false;
        addBrowserListener(new PopupTitleListener(this));
        addNetworkListener(new DocumentCompleteListener(this));
        addWindowListener(new PopupDestroyListener(this));
    }

    void createNativeBrowser()
    {
        firstTime = false;
        // The spawn task is run directly on the calling thread with a null TaskState, not through
        // the control queue, and its Integer result becomes mozptr.
        SpawnBeastTask spawnbeasttask = new SpawnBeastTask(this, true, true);
        spawnbeasttask.task(null);
        mozptr = (Integer)spawnbeasttask.getResult();
        firstTime = false;
    }

    public void close()
    {
        // Calling close on a dialog popup does nothing.
        if(!dialog)
        {
            try
            {
                // suppressFinalize lets a caller skip the finalize call; anything it throws is
                // swallowed, so the frame is still hidden and disposed.
                if(!suppressFinalize)
                    finalize();
            }
            catch(Throwable throwable) { }
            window.setVisible(false);
            window.dispose();
        }
    }

    public boolean isPopup()
    {
        return true;
    }

    public boolean isDialog()
    {
        return dialog;
    }

    void showWindow()
    {
        window.setSize(width, height);
        window.add(BorderLayout.CENTER, this);
        window.show();
    }

    void setPopupSize(int contentWidth, int contentHeight)
    {
        // Example: content of 584 by 376 gives 600 by 400, the default size.
        width = contentWidth + 16;
        height = contentHeight + 24;
        if(!dialog)
        {
            setSize(width, height);
            window.setSize(width, height);
            window.setSize(width, height);
        }
    }

    public IBrowserCanvas getOwningBrowser()
    {
        return owner;
    }

    /**
     * Static so that classes in this package can set the private title; it returns the value
     * passed in.
     */
    static String setTitle(MozillaPopupLinux popup, String s)
    {
        popup.title = s;
        return s;
    }
// Decodes an XOR-obfuscated string constant
private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int length = chars.length ;
        for(int i = 0; i < length ; i++)
          chars[i] ^= ((char[]) new char[] {
                        'e' , '+' , '\036' , 'p' , '&'
                    }
                )[i % 5];
        return new String( chars );
    }
}
