/*
 * Abstract AWT component that hosts a native OS X browser view and supplies the shared
 * browser-canvas behaviour for its subclasses. Public calls that need the native engine are
 * wrapped as task objects and scheduled on the ControlQueue given to the constructor, and getters
 * then read the result back from the task; Safari canvases answer preference and selection queries
 * with fixed defaults instead. Events from the native side enter through the package-private fire
 * methods, which pass them to one listener manager per category, with mouse and key events first
 * dispatched through AWT. The class also keeps the native view's visibility in step with Swing
 * containers. It listens to the nearest enclosing JTabbedPane and, once enabled, to a
 * JInternalFrame; while a frame is enabled the canvas sits inside an ImagePanel that shows a saved
 * snapshot when the frame is deactivated.
 */
package com.melralix.osx;

import com.apple.eawt.CocoaComponent;
import com.melralix.IBrowserCanvas;
import com.melralix.IPopup;
import com.melralix.ProxySetting;
import com.melralix.dom.IElement;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;
import com.melralix.event.DragListener;
import com.melralix.event.JavascriptListener;
import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;
import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;
import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;
import com.melralix.event.PrintListener;
import com.melralix.event.PromptEvent;
import com.melralix.event.PromptListener;
import com.melralix.event.ProtocolEvent;
import com.melralix.event.ProtocolListener;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;
import com.melralix.event.internal.BrowserManager;
import com.melralix.event.internal.DOMEventManager;
import com.melralix.event.internal.JavascriptManager;
import com.melralix.event.internal.KeyManager;
import com.melralix.event.internal.MouseManager;
import com.melralix.event.internal.NetworkManager;
import com.melralix.event.internal.PromptManager;
import com.melralix.event.internal.ProtocolManager;
import com.melralix.event.internal.WindowManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Base class for the native OSX browser canvases.
 */
public abstract class NativeBrowserCanvas extends CocoaComponent implements IBrowserCanvas,  ChangeListener, InternalFrameListener, ComponentListener
{
    // if javascript is enabled
    protected boolean javascriptEnabled;
    /**
     * Default preferred size of 200 by 200. getPreferredSize hands out this same object, so a
     * caller that mutates it changes the stored size until setPreferredSize replaces it.
     */
    protected Dimension prefSize = new Dimension(200,200);

    // The control queue where browser tasks are scheduled
    ControlQueue queue;

    // Proxy servers, one per protocol. Only used when proxyEnabled is true.
    protected ProxySetting proxyServers[] = new ProxySetting[6];
    /**
     * Starts false through initProxy, which the constructor calls.
     */
    protected boolean proxyEnabled;
    /**
     * Each manager holds the listeners of one category. The add and remove methods register with
     * it, and the fire methods propagate through it by passing an inner handler instance such as
     * browserManager.new TitleChange().
     */
    protected BrowserManager browserManager = new BrowserManager();
    protected MouseManager mouseManager = new MouseManager();
    protected KeyManager keyManager = new KeyManager();
    protected NetworkManager networkManager = new NetworkManager();
    protected JavascriptManager javascriptManager = new JavascriptManager();
    protected DOMEventManager domManager = new DOMEventManager();
    protected ProtocolManager protocolManager = new ProtocolManager();

    WindowManager windowManager = new WindowManager();
    protected PromptManager promptManager = new PromptManager();

    private boolean clipEnabled = true;

    private boolean sizeNotified  = true;

    /**
     * While true, addNotify runs the one-time tab visibility setup and clears the flag. Once it is
     * false, each later addNotify sends message 450 with the parent instead.
     */
    boolean notifyPending = true;

    int pendingCount = 0;

    private boolean active = true;

    private boolean locked = false;

    boolean ready = true;
    Container container;
    /**
     * -99 means no position has been recorded. enableJInternalFrame records the canvas's index in
     * its parent, and the internal frame handlers act only after that has happened.
     */
    int componentIndex = -99;
    static int instanceCount = 0; 
    boolean shown = true;

    /**
     * Non-null only between enableJInternalFrame and disableJInternalFrame. It holds this canvas
     * and shows the snapshot taken when the frame is deactivated.
     */
    ImagePanel wrapperPanel = null;
    JInternalFrame internalFrame = null;

    boolean interactive = true;

    /**
     * Set when internalFrameDeactivated hides the canvas. internalFrameActivated shows the canvas
     * again only when this is set.
     */
    boolean hiddenByFrame = false;

    /**
     * Read by getDefaultContextMenuStatus. enableDefaultContextMenu updates it before scheduling
     * its task.
     */
    boolean defaultContextMenuEnabled = true;

    /**
     * Static, so every canvas in the JVM appends to and writes out this same accumulated list in
     * registerProtocol.
     */
    static String registeredProtocols = "";

    /**
     * Handle passed to the native library, for example by disposeNative.
     */
    abstract int getNativeHandle();
    
    abstract int getNativeViewId();


    /**
     * The orientation is neither stored nor forwarded.
     */
    public void setPrintPageOrientation(int orientation)
    {
    }

    /*=====================================================================
     * loadURL
     * @param URL  url to load
     *=======================================================================
     */
    public void loadURL(final URL url)
    {
        // Delegates to the String overload, so a null url throws NullPointerException here.
        loadURL( url.toString());
    }


    /*=====================================================================
     * NativeBrowserCanvas Constructor
     * @param queue the Control Queue we are to use
     *=======================================================================
     */
    NativeBrowserCanvas(ControlQueue queue)
    {
        // The queue must be set before any method that schedules a task is called. The constructor
        // also fills the proxy slots, so none of them is null afterwards.
        this.queue = queue;
        initProxy();
    }


    /*=====================================================================
     * initProxy
     *=======================================================================
     */
    protected void initProxy()
    {
        // Creates six settings and tags one protocol per slot: 0 HTTP, 1 FTP, 2 HTTPS, 3 SOCKS, 4
        // Gopher, 5 all protocols. Code that reads a slot by index depends on this order.
        for (int i = 0; i < 6; i++)
        {
           proxyServers[i] = new com.melralix.ProxySetting();
        }
        proxyServers[0].setProtocol(ProxySetting.PROTOCOL_HTTP);
        proxyServers[1].setProtocol(ProxySetting.PROTOCOL_FTP);
        proxyServers[2].setProtocol(ProxySetting.PROTOCOL_HTTPS);
        proxyServers[3].setProtocol(ProxySetting.PROTOCOL_SOCKS);
        proxyServers[4].setProtocol(ProxySetting.PROTOCOL_GOPHER);
        proxyServers[5].setProtocol(ProxySetting.PROTOCOL_ALL);
        proxyEnabled = false;
    }


    /*===================================================================
     * These functions add and removes the javascript types of listeners
     *===================================================================
     */
    public void addJavascriptListener(JavascriptListener listener)
    {
        javascriptManager.addListener(listener);
    }
    
    /**
     * Print listeners are accepted but not stored, so this class never notifies them.
     */
    public void addPrintListener(PrintListener listener)
    {
    }
    

    public void removeJavascriptListener(JavascriptListener listener)
    {
        javascriptManager.removeListener(listener);
    }
    
    public void removePrintListener(PrintListener listener)
    {
    }

    /*===========================================================================================
     * Browser Listeners
     *===========================================================================================
     */
    public void addBrowserListener(BrowserListener listener)
    {
        browserManager.addListener(listener);
    }


    public void removeBrowserListener(BrowserListener listener)
    {
        browserManager.removeListener(listener);
    }


    /*===========================================================================================
     * Mouse Listeners
     *===========================================================================================
     */
    public void addMouseListener(MouseListener listener)
    {
        mouseManager.addListener(listener);
    }


    public void removeMouseListener(MouseListener listener)
    {
        mouseManager.removeListener(listener);
    }


    /*===========================================================================================
     * Key Listeners
     *===========================================================================================
     */
    public void addKeyListener(KeyListener listener)
    {                                       
        keyManager.addListener(listener);
    }                                       
                                            
                                            
    public void removeKeyListener(KeyListener listener)
    {                                       
        keyManager.removeListener(listener);
    }                                       


    /*===========================================================================================
     * Network Listeners
     *===========================================================================================
     */
    public void addNetworkListener(NetworkListener listener)
    {
        networkManager.addListener(listener);
    }


    public void removeNetworkListener(NetworkListener listener)
    {
        networkManager.removeListener(listener);
    }


    /*===========================================================================================
     * DOM Listeners
     *===========================================================================================
     */
    public void addDomListener(DOMListener listener)
    {
        domManager.addListener(listener);
    }
    
    public void removeDomListener(DOMListener listener)
    {
        domManager.removeListener(listener);
    }
    
    /**
     * Drag listeners are accepted but not stored, the same as print listeners.
     */
    public void addDragListener(DragListener listener)
    {
    }
    
    public void removeDragListener(DragListener listener)
    {
    }


    /*===========================================================================================
     * Prompt Listeners
     *===========================================================================================
     */
    public boolean promptOnPromptDialogPropogator(PromptEvent event)
    {
        // Listeners may set the block flag on the event while it propagates. The method returns
        // that flag, so true means a listener asked to suppress the prompt dialog.
        promptManager.propogate(promptManager.new PromptDialog(), event);
        return event.getBlockPromptDialog();
    }
   

    /*===========================================================================================
     * Event Fire Functions for the Browser Listeners
     *===========================================================================================
     */
    void fireTitleChange(BrowserEvent e)
    {
        browserManager.propogate(browserManager.new TitleChange(), e);
    }


    void fireUrlChange(BrowserEvent e)
    {
        browserManager.propogate(browserManager.new URLChange(), e);
    }



    void fireLinkChange(BrowserEvent e)
    {
        browserManager.propogate(browserManager.new LinkChange(), e);
    }


    void fireBeforeNavigate(BrowserEvent e)
    {
        browserManager.propogate(browserManager.new BeforeNavigate(), e);
    }


    void fireNavigationCanceled(BrowserEvent e)
    {
        browserManager.propogate(browserManager.new NavigationCanceled(), e);
    }


    boolean fireBlockLoad(BrowserEvent e)
    {
        // Propagation happens before the flag is read, so the return value reflects any listener
        // that set block-load. With no listeners it is whatever value the event was created with.
        browserManager.propogate(browserManager.new BlockLoad(), e);
        return e.getBlockLoad();
    }


    /*===========================================================================================
     * Event Fire Functions for the Network Listeners
     *===========================================================================================
     */
    void fireNetworkError(NetworkEvent e)
    {
        networkManager.propogate(networkManager.new NetworkError(), e);
    }


    void fireNetworkStatus(NetworkEvent e)
    {
        networkManager.propogate(networkManager.new NetworkStatus(), e);
    }


    void fireDocumentLoad(NetworkEvent e)
    {
        // On a Mozilla canvas the documents collection is cleared before listeners run, so a
        // listener reacting to the new page starts from an empty collection.
        if (this instanceof  MozillaBrowserCanvasOSX)
        {
             ((MozillaBrowserCanvasOSX)this).documents.clear();
        }
        networkManager.propogate(networkManager.new DocumentLoad(), e);
    }


    void fireDocumentStop(NetworkEvent e)
    {
        networkManager.propogate(networkManager.new DocumentStop(), e);
    }


    void fireProgressChange(NetworkEvent e)
    {
        networkManager.propogate(networkManager.new ProgressChange(), e);
    }


    void fireHttpResponse(NetworkEvent e)
    {
        networkManager.propogate(networkManager.new NetworkHttpResponse(), e);
    }


    /*===========================================================================================
     * Event Fire Functions for the Mouse Listeners
     *===========================================================================================
     */
    void fireMouseClick(MouseEvent e)
    {
        // The event is dispatched through AWT first, so ordinary component listeners receive it,
        // and only then is it passed to the library's mouse listeners. The other mouse and key
        // fire methods keep the same order.
        dispatchEvent(e);
        mouseManager.propogate(mouseManager.new OnClick(), e);
    }


    void fireMouseDoubleClick(MouseEvent e)
    {
        dispatchEvent(e);
        mouseManager.propogate(mouseManager.new OnDoubleClick(), e);
    }


    void fireMouseDown(MouseEvent e)
    {
        dispatchEvent(e);
        mouseManager.propogate(mouseManager.new OnMouseDown(), e);
    }


    void fireMouseUp(MouseEvent e)
    {
        dispatchEvent(e);
        mouseManager.propogate(mouseManager.new OnMouseUp(), e);
    }


    /*===========================================================================================
     * Event Fire Functions for the Key Listeners
     *===========================================================================================
     */
    void fireKeyDown(KeyEvent e)
    {
        dispatchEvent(e);
        keyManager.propogate(keyManager.new OnKeyDown(), e);
    }                                     
                                        
                                        
    void fireKeyUp(KeyEvent e)
    {                                   
        dispatchEvent(e);
        keyManager.propogate(keyManager.new OnKeyUp(), e);
    }                                   
                                        
                                        
    void fireKeyPress(KeyEvent e)
    {                                   
        dispatchEvent(e);
        keyManager.propogate(keyManager.new OnKeyPress(), e);
    }


    /*===========================================================================================
     * Event Fire Functions for the Dom Listeners
     *===========================================================================================
     */
    void fireCheckBoxChecked(DOMEvent e)
    {
        domManager.propogate(domManager.new CheckBoxChecked(), e);
    }


    void fireCheckBoxUnchecked(DOMEvent e)
    {
        domManager.propogate(domManager.new CheckBoxUnchecked(), e);
    }


    void fireRadioSelected(DOMEvent e)
    {
        domManager.propogate(domManager.new RadioSelected(), e);
    }
    

    void fireInputTextChanged(DOMEvent e)
    {
        domManager.propogate(domManager.new InputTextChanged(), e);
    }


    void fireButtonClicked(DOMEvent e)
    {
        domManager.propogate(domManager.new ButtonClicked(), e);
    }


    /*===========================================================================================
     *
     * JAVA Canvas Function Overrides
     *
     *===========================================================================================
     */

    /*=======================================================================
     * getPreferredSize
     * @return the prefered size of the canvas
     *========================================================================
     */
    public Dimension getPreferredSize()
    {
        // Returns the stored object itself, not a copy.
        return prefSize;
    }


   /*============================================================================
    * getMininumSize
    * @return  the minimum size of this canvas
    *=============================================================================
    */
    public Dimension getMinimumSize()
    {
        // A fresh 1 by 1 dimension on each call, so layouts can shrink the canvas to almost
        // nothing.
        return new Dimension(1,1);
    }


    /*=============================================================================
     * setPreferredSize
     * @param w width to set canvas to
     * @param h height to set canvas to
     *=============================================================================
     */
    public void setPreferredSize(int w, int h)
    {
       // Replaces the stored object, so references returned earlier by getPreferredSize keep the
       // old size.
       prefSize = new Dimension(w,h);
    }


    /*===========================================================================================
     * Window Listeners
     *===========================================================================================
     */
    public void addWindowListener(WindowListener listener)
    {
        windowManager.addListener(listener);
    }


    public void removeWindowListener(WindowListener listener)
    {
        windowManager.removeListener(listener);
    }


    /*===========================================================================================
     * For getting prefs
     *===========================================================================================
     */
    public boolean getBoolPrefProperty(String name)
    {
        // Safari canvases skip the native query and report false.
        if (this instanceof SafariBrowserCanvas)
        {
            return false;
        }
        boolean isEventThread = false;
        // The flag records whether the calling thread's name starts with the prefix from
        // xorDecode, and it is handed to the request task.
        if (Thread.currentThread().getName().startsWith(xorDecode("")))
        {
            isEventThread = true;
        }
        // Code 1110 is passed to PrefRequest here, while the int and string getters pass 1100 and
        // 1090.
        PrefRequest getPrefTask = new PrefRequest(this, isEventThread, name, 1110);
        queue.schedule(getPrefTask);
        // The result is read back from the task after scheduling. Only an Integer equal to 1 gives
        // true, so 0, 2 or a null result all give false.
        Integer result = (Integer)getPrefTask.getResult();
        if (result != null)
        {
            if (result.intValue() == 1)
            {
             return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Always reports false.
     */
    public boolean getdisableHTTPSDialog()
    {
        // not implemented
        return false;
    }

    /**
     * Safari canvases and a null result both give 0, so a stored 0 cannot be told apart from a
     * failed read.
     */
    public int getIntPrefProperty(String name)
    {
        if (this instanceof SafariBrowserCanvas)
        {
            return 0;
        }
        boolean isEventThread = false;
        if (Thread.currentThread().getName().startsWith(xorDecode("")))
        {
            isEventThread = true;
        }
        PrefRequest getPrefTask = new PrefRequest(this, isEventThread, name, 1100);
        queue.schedule(getPrefTask);
        Integer result = (Integer)getPrefTask.getResult();
        if (result != null)
        {
            return result.intValue();
        }
        return 0;
    }

    /**
     * Same pattern as the int getter; Safari canvases and a null result give an empty string.
     */
    public String getStringPrefProperty(String name)
    {
        if (this instanceof SafariBrowserCanvas)
        {
            return "";
        }
        boolean isEventThread = false;
        if (Thread.currentThread().getName().startsWith(xorDecode("")))
        {
            isEventThread = true;
        }
        PrefRequest getPrefTask = new PrefRequest(this, isEventThread, name, 1090);
        queue.schedule(getPrefTask);
        String result = (String)getPrefTask.getResult();
        if (result != null)
        {
            return result;
        }
        return "";
    }


    /*====================================================================
     * disableCache
     * this turns the browser cache on and off.
     * @param disableCache turns the cache on/off.
     *====================================================================
     */
    public void disableCache(boolean disableCache)
    {
        // The preference stores whether the cache is enabled, hence the negation.
        // disableCache(true) writes false.
        setPrefProperty(xorDecode(""), !disableCache);
    }


    /*=======================================================================
     * isCacheDisabled
     * @return true if cache is disabled
     *=======================================================================
     */
    public boolean isCacheDisabled()
    {
        // Inverts the stored enabled flag. On a Safari canvas getBoolPrefProperty returns false,
        // so this method reports true.
        return !getBoolPrefProperty(xorDecode(""));
    }


    /**
     * Add DOM element listener
     */
    public void addDOMListener(DOMListener l) {
        // Uses the same manager as addDomListener, so a listener added under either name can be
        // removed under either.
        domManager.addListener(l);
    }


    /**
     * Does nothing on OSX.
     */
    public void destroy() {
    }

    /**
     * Scaling is not supported here; always returns 0.
     */
    public int getScale() {
    	return 0;
    }

    /**
     * Scaling is not supported here; always returns false.
     */
    public boolean getScaleMode() {
    	return false;
    }

    /**
     * Returns the text that is currently selected.
     */
    public String getSelectedText() {
    	// Safari canvases get an empty string. Other canvases schedule a task and return its
    	// result cast to String.
    	if (this instanceof SafariBrowserCanvas)
        {
            return "";
        }
        boolean isEventThread = false;
        if (Thread.currentThread().getName().startsWith(xorDecode("")))
        {
            isEventThread = true;
        }
        // The task receives this canvas twice, together with the thread-name flag.
        BrowserTask task = new ReturnMethodWithCanvasTask(this, this, isEventThread);
        queue.schedule(task);
        return (String)task.getResult();
    }


    /**
     * Remove DOM element listener
     */
    public void removeDOMListener(DOMListener l) {
        domManager.removeListener(l);
    }


    /**
     * Scaling is not supported here.
     * @param scale
     */
    public void setScale(int scale) {
    }


    /**
     * Scaling is not supported here.
     */
    public void setScaleMode(boolean scaleMode) {
    }



    /*===========================================================================================
     * Event Fire Functions for the Window Listeners
     *===========================================================================================
     */
    void fireNewWindow(WindowEvent e, IPopup popup)
    {
        // With no window listeners the event is dropped without being propagated.
        if (!windowManager.noListeners())
        {
            windowManager.propogate(windowManager.new NewWindow(), e);
        }
    }

    
    void fireWindowResize(WindowEvent e)
    {
        windowManager.propogate(windowManager.new WindowResize(), e);
    }
    
    /**
     * Runs when the canvas joins a displayable hierarchy, after the superclass has created the
     * peer.
     */
    public void addNotify() {

        super.addNotify();
        // After the first addNotify, every later one sends message 450 with the current parent.
        if(!notifyPending) {
           sendMessage(450, getParent());
        }

        if (notifyPending) {

            // The flag is cleared before the setup, so this branch runs only once unless other
            // code sets it again.
            notifyPending = false;
            // isVisible records the direct parent's visibility. The loop then climbs while each
            // container is visible, stopping at the first hidden one or at the root.
            boolean isVisible = false;
            Container parent = getParent();
            if (parent != null) {
                isVisible = parent.isVisible();
                Container grandParent;
                while ((grandParent = parent.getParent()) != null && parent.isVisible()) {
                    parent = grandParent;
                }
            }

            // Finds the nearest enclosing JTabbedPane, hides or shows the canvas for its current
            // tab, and subscribes to that pane's tab changes.
            refreshTabbedVisibility(isVisible);
        }
    }
    
    void disposeNative()
    {
        // The native release, with code 50 and the handle, runs before super.removeNotify while
        // the peer still exists.
        NativeMozillaLibrary.getReturnMethod(this, 50, new Integer(getNativeHandle()));
        super.removeNotify();
    }


    /**
     * This sets the visibility of the canvas.
     */
    public void setVisible(boolean visibility)
    {
        // Delegates directly. setVisibleLocal also reaches super.setVisible, but it swallows
        // exceptions.
        super.setVisible(visibility);
    }


    /**
     * This where we add the JInternalFrame that we are contained in. This allows us to see
     * when the internal frame is deactivated.
     */
    public void enableJInternalFrame(JInternalFrame frame)
    {
        // The canvas must already have a parent, because getParent() is used below without a null
        // check.
        internalFrame = frame;

        // Registers for frame events so deactivation and activation can swap the live view for a
        // snapshot and back.
        frame.addInternalFrameListener(this);

        Container container = getParent();
        // The index is searched for only on the first call; later calls reuse the recorded slot.
        if (componentIndex == -99)
        {
            for (int i = 0; i < container.getComponentCount(); i++)
            {
                if (container.getComponent(i) == this)
                {
                    componentIndex = i;
                    break;
                }
            }
        }

        // Removing, wrapping and re-adding at the recorded index keeps the canvas's old position.
        // For example, a canvas at index 2 of three children ends up as the ImagePanel at index 2.
        container.remove(this);
        wrapperPanel = new ImagePanel(this, null);
        wrapperPanel.setLayout(new BorderLayout());
        wrapperPanel.add(BorderLayout.CENTER, this);
        container.add(wrapperPanel, componentIndex);
    }


    public void disableJInternalFrame()
    {

        // Does nothing unless a wrapper is installed.
        if (wrapperPanel != null)
        {
            Container container = getParent();
            // Looks up the wrapper's current position so the canvas returns to the same slot even
            // if siblings have moved.
            for (int i = 0; i < container.getComponentCount(); i++)
            {
                if (container.getComponent(i) == wrapperPanel)
                {
                    componentIndex = i;
                    break;
                }
            }

            container.remove(wrapperPanel);
            container.add(this, componentIndex);

            // Detaching the listener and clearing both fields stops frame events from hiding or
            // showing the canvas.
            internalFrame.removeInternalFrameListener(this);
            wrapperPanel = null;
            internalFrame = null;
        }
    }


    public synchronized void showingLightWeightDialog()
    {
        // A new thread is started on every call. The synchronization covers only creating and
        // starting that thread, not the work done inside LightWeightDialogShow.
        Thread thread = new Thread(new LightWeightDialogShow(this));
        thread.start();
    }


    public synchronized void doneLightWeightDialog()
    {
        Thread thread = new Thread(new LightWeightDialogDone(this));
        thread.start();
    }


    /**
     * The state is ignored, and isDisableClipping reports true regardless.
     */
    public void disableClipping(boolean state)
    {
    }
    public boolean isDisableClipping()
    {
        return true;
    }


    /*===============================================================
     * State Changed (Used for TabFolder stuff)
     * @param e The change event, which will be a change in the tab
     *===============================================================
     */
    public void stateChanged(ChangeEvent e)
    {
        try
        {
            // The source is cast to JTabbedPane. A ClassCastException or any other exception is
            // swallowed, which leaves visibility unchanged.
            updateTabVisibility((JTabbedPane)e.getSource());
        }
        catch (Exception e1)
        {
        }
    }

    public void setVisibleLocal(boolean visible)
    {
        try
        {
            // super bypasses any setVisible override in this class or its subclasses, and any
            // exception is ignored.
            super.setVisible(visible);
        }
        catch (Exception e)
        {
        }
    }


    /*===================================================================
     * Update Tab Visibility
     * @param tabFolder the tabbed pane whose selection changed
     *===================================================================
     */
    private void updateTabVisibility(JTabbedPane tabFolder)
    {
        try
        {
            // Worked case: the canvas is on tab 1 of pane P and the user selects tab 0. The
            // selected component is not an ancestor, so found stays 0, show stays false and the
            // canvas is hidden. Selecting tab 1 again gives found 1; the nearest pane is P, which
            // equals tabFolder, so show becomes true.
            boolean show = false;
            JTabbedPane parentTabFolder = tabFolder;
            int found = 0;
            Container myParent = this.getParent();
            Component structure = parentTabFolder.getSelectedComponent();
            // Walks up from the parent looking for the changed pane's selected component. If the
            // pane has no selection, structure is null and the walk ends at null, which also
            // counts as found.
            while (myParent != null && myParent != structure)
            {
                myParent = myParent.getParent();
            }
            if (myParent == structure)
            {
                found = 1;
            }

            parentTabFolder = null;
            if (found == 1)
            {
                // Climbs to the nearest JTabbedPane above the canvas.
                for (myParent = this.getParent(); myParent != null && !(myParent instanceof JTabbedPane); myParent = myParent.getParent())
                {
                    ;
                }

                if (myParent instanceof JTabbedPane)
                {
                    JTabbedPane myParentTabFolder = (JTabbedPane)myParent;
                    // Here the nearest pane is not the one that fired, so tabFolder is an outer
                    // pane. found is recomputed against the inner pane's selected tab, but show
                    // stays false on this path.
                    if (myParentTabFolder != tabFolder)
                    {
                        int selected = 0;
                        Component selectedAncestor = myParentTabFolder.getSelectedComponent();
                        myParent = this.getParent();
                        while (myParent != null && myParent != selectedAncestor)
                        {
                            myParent = myParent.getParent();
                        }
                        if (myParent == selectedAncestor)
                        {
                            selected = 1;
                        }
                        selectedAncestor = null;
                        myParent = null;
                        found = selected;
                    }
                    else
                    {
                        // Only when the nearest pane is the one whose selection changed is the
                        // canvas shown.
                        show = true;
                    }
                    myParentTabFolder = null;
                }
            }
            tabFolder = null;
            setVisibleLocal(show);
        }
        catch (Exception e)
        {
        }
    }


    private void refreshTabbedVisibility(boolean inTabbedPane)
    {
        try
        {
            Container currentAncestor;
            // Climbs from the parent to the first JTabbedPane, ending at null if there is none.
            // With no pane found, nothing is changed or registered.
            for (currentAncestor = getParent(); currentAncestor != null && !(currentAncestor instanceof JTabbedPane); currentAncestor = currentAncestor.getParent())
            {
                ;
            }

            if (currentAncestor instanceof JTabbedPane)
            {
                JTabbedPane myParentTabFolder = (JTabbedPane)currentAncestor;

                updateTabVisibility(myParentTabFolder);

                // addChangeListener is called every time this runs, so repeated calls register
                // this canvas again each time.
                registerTabChangeListener(currentAncestor);
                myParentTabFolder = null;
            }
            currentAncestor = null;
        }
        catch (Exception e)
        {
        }
    }


    /**
     * Components that are not a JTabbedPane are ignored.
     */
    void registerTabChangeListener(Component currentAncestor)
    {
        try
        {
            if (currentAncestor instanceof JTabbedPane)
            {
                JTabbedPane tabFolder = (JTabbedPane)currentAncestor;
                tabFolder.addChangeListener(this);
                tabFolder = null;
            }
        }
        catch (Exception e)
        {
        }
    }


    /*=========================================================================
     * internalFrameActivated
     * @param e - the internal frame event
     * used to see when we activate the JInternalTab
     *=========================================================================
     */
    public void internalFrameActivated(InternalFrameEvent e)
    {
        // Acts only after enableJInternalFrame has recorded an index, and shows the canvas only if
        // a deactivation hid it.
        if (componentIndex != -99)
        {
            if (hiddenByFrame)
            {
                setVisible(true);
            }
        }
    }


    /*=========================================================================
     * internalFrameClosed
     * @param e - the internal frame event
     * We don't need to do anything here.
     *=========================================================================
     */
    public void internalFrameClosed(InternalFrameEvent e)
    {
    }


    /*=========================================================================
     * internalFrameClosing
     * @param e - the internal frame event
     * We don't need to do anything here.
     *=========================================================================
     */
    public void internalFrameClosing(InternalFrameEvent e)
    {
    }


    /*=========================================================================
     * internalFrameDeactivated
     * @param e - the internal frame event
     * used to see when we deactivate the JInternalTab
     *=========================================================================
     */
    public void internalFrameDeactivated(InternalFrameEvent e)
    {
        if (componentIndex != -99)
        {
            // The snapshot is taken while the canvas is still visible, before it is hidden.
            BufferedImage image = saveToBufferedImage(false);
            // Without a wrapper the snapshot is discarded and the canvas stays visible.
            if (wrapperPanel == null)
            {
                return;
            }
            // The wrapper displays the image in place of the hidden native view.
            wrapperPanel.setBuffered(image);
            hiddenByFrame = true;
            setVisible(false);
        }
    }


    /*=========================================================================
     * internalFrameDeiconified
     * @param e - the internal frame event
     * We don't need to do anything here.
     *=========================================================================
     */
    public void internalFrameDeiconified(InternalFrameEvent e)
    {
    }


    /*=========================================================================
     * internalFrameIconified
     * @param e - the internal frame event
     * We don't need to do anything here.
     *=========================================================================
     */
    public void internalFrameIconified(InternalFrameEvent e)
    {
    }


    /*=========================================================================
     * internalFrameOpened
     * @param e - the internal frame event
     * We don't need to do anything here.
     *=========================================================================
     */
    public void internalFrameOpened(InternalFrameEvent e)
    {
    }


    /*=========================================================================
     * componentHidden
     * @param e - the component event
     *=========================================================================
     */
    public void componentHidden(ComponentEvent e)
    {
        // Shrinks the width by one pixel and then restores the original bounds, so there are two
        // bounds changes that end at the same geometry. For example, a width of 300 goes to 299
        // and back to 300.
        Rectangle bounds = getBounds();
        setBounds(new Rectangle(bounds.x, bounds.y, bounds.width - 1, bounds.height));
        setBounds(bounds);
    }


    /*=========================================================================
     * componentMoved
     * @param e - the component event
     *=========================================================================
     */
    public void componentMoved(ComponentEvent e)
    {
    }


    /*=========================================================================
     * componentResized
     * @param e - the component event
     *=========================================================================
     */
    public void componentResized(ComponentEvent e)
    {
    }


    /*=========================================================================
     * componentShown
     * @param e - the component event
     *=========================================================================
     */
    public void componentShown(ComponentEvent e)
    {
    }


    /**
     * Only delegates to the superclass.
     */
    protected void finalize()
            throws Throwable
    {
        super.finalize();
    }


    /*=========================================================================
     * grabFocus
     * This will give focus to the canvas.
     *=========================================================================
     */
    public void grabFocus()
    {
        requestFocus();
    }


    /*=========================================================================
     * unGrabFocus
     * Transfers focus to the next focusable component
     *=========================================================================
     */
    public void unGrabFocus()
    {
        nextFocus();
    }


    /*=========================================================================
     * getCookie
     * @param site of cookie to recieve.
     * @return  a cookie if it exists or null
     *=========================================================================
     */
     public String getCookie(String site)
     {
         // Uses the same thread-name check as the preference getters.
         boolean isEventThread = false;
         if (Thread.currentThread().getName().startsWith(xorDecode("")))
         {
             isEventThread = true;
         }
        BrowserTask task = new CookieRequest(this, isEventThread, site);
        queue.schedule(task);
        return (String)task.getResult();
     }


    /*=========================================================================
     * setCookie
     * @param site of the cookie to set
     * @param cookie to set
     *=========================================================================
     */
     public void setCookie(String site, String cookie)
     {
         // Scheduled without waiting for the result, and no thread flag is passed. The cookie is
         // set when the queue runs the task.
         SetURLCookie task = new SetURLCookie(this, site, cookie);
         queue.schedule(task);
     }


    /*=========================================================================
     * setCookieFromHttp
     * @param site of cookie
     * @param cookie to set
     *=========================================================================
     */
     public void setCookieFromHttp(String site , String cookie)
     {

     }


    /*===========================================================================================
     * Javascript Prompt Listeners
     *===========================================================================================
     */
    public void addPromptListener(PromptListener promptListener)
    {
        promptManager.addListener(promptListener);
    }
    public void removePromptListener(PromptListener promptListener)
    {
        promptManager.removeListener(promptListener);
    }

    /**
     * Method getCookie
     *
     * @return String
     */
    public String getCookie() {
        // Uses the canvas's current URL as the site.
        return getCookie(getURL());
    }

    /**
     * Method setCookie
     *
     * @param cookie String
     */
    public void setCookie(String cookie) {
        setCookie(getURL(), cookie);
    }

    public void insertHTML(String htmlCode)
    {
        // Scheduled without waiting; the HTML is inserted when the queue runs the task.
        queue.schedule(new InsertHtmlTask(this, htmlCode));
    }

    public void enableDefaultContextMenu(boolean enabled)
    {
        defaultContextMenuEnabled = enabled;
        // The task receives this canvas after the flag has been updated.
        queue.schedule(new ContextMenuTask(this, this));
    }

    public boolean getDefaultContextMenuStatus()
    {
        return defaultContextMenuEnabled;
    }

    public void deleteCookies()
    {
        // Deletion is scheduled rather than done before this method returns.
        queue.schedule(new DeleteCookiesTask(this, this));
    }

    /**
     * Registers a protocol listener for a protocol scheme.
     *
     * The registered protocols are kept in a static list, so they are shared by all canvas objects.
     * @param scheme
     * @param listener
     */
    public void registerProtocol(String scheme, ProtocolListener listener)
    {
        // Add our listener to the manager
        protocolManager.addListener(scheme, listener);

        // tell mozilla to send us protocol call backs
        queue.schedule(new ProtocolTask(this, 470, scheme));

        // The preference name is a prefix from xorDecode followed by the scheme.
        String name = xorDecode("") + scheme;
        // The name and a separator are appended to the shared static list, so registering the same
        // scheme twice appends it twice.
        registeredProtocols += name + xorDecode("");
        String value = scheme + "";
        // Writes the whole accumulated list, then two preferences keyed by prefix, name and
        // suffix: one holds the scheme as its value, the other a constant from xorDecode.
        setPrefProperty(xorDecode(""), registeredProtocols);
        setPrefProperty(xorDecode("") + name + xorDecode(""), value);
        setPrefProperty(xorDecode("") + name + xorDecode(""), xorDecode(""));
    }


    /**
     * INTERNAL NOT FOR USE. Schedules the start of a protocol request.
     */
    public void protocolOnStartRequest(int requestId, String url)
    {
        // Native callbacks become queued tasks: 480 for start with id and URL, 490 for data with
        // id and bytes, and 500 for stop.
        queue.schedule(new ProtocolTask(this, 480, requestId, url));
    }

    /**
     * INTERNAL. NOT FOR USE
     * Schedules the end of a protocol request.
     */
    public void protocolOnStopRequest(int requestId, int errorCode)
    {
        // The arguments here are errorCode then requestId, the reverse order of the other two
        // calls.
        queue.schedule(new ProtocolTask(this, 500, errorCode, requestId));
    }

    /**
     * INTERNAL. NOT FOR USE
     * Schedules the data of a protocol request.
     */
    public void protocolOnDataAvailable(byte[] data, int requestId)
    {
         queue.schedule(new ProtocolTask(this, 490, requestId, data));
    }


    /**
     * This will call the protocol handlers onOpen propagator
     *
     * @param event the event
     */
    public void protocolOnOpenPropogater(ProtocolEvent event)
    {
        String building = event.getURL();

        // The scheme is the text before the first colon, so "myapp:open" becomes "myapp" and goes
        // to the listener registered under that name. A URL without a colon gives -1, and
        // substring then throws StringIndexOutOfBoundsException.
        int x = building.indexOf(':');

        building = building.substring(0,x);

         protocolManager.onOpen(building, event);
    }


    /*===========================================================================================
     * Event Fire Functions for the HTTP Header Intercepter
     *===========================================================================================
     */
    void fireHttpInterceptHeaders(NetworkEvent e)
    {
        networkManager.propogate(networkManager.new NetworkHttpInterceptHeaders(), e);
    }


    /*===========================================================================================
     * Get DOM Element at caret position
     *===========================================================================================
     */
    public IElement getElementAtCaretPosition(boolean useRange) {
        // not implemented
        return null;
    }


    public void decreaseTextZoom()
    {
        queue.schedule(new DecreaseZoomTask(this, this));
    }


    public void increaseTextZoom()
    {
        queue.schedule(new IncreaseZoomTask(this, this));
    }


    public boolean setHomeDirectory(String path)
    {
        // A static call on BrowserFactory; no state of this canvas is involved.
        return BrowserFactory.setHomeDirectory(path);
    }


    public String getHomeDirectory()
    {
        return BrowserFactory.getHomeDirectory();
    }


    public Dimension getPageSize()
    {
        // Unlike the other getters, the thread flag comes from
        // SwingUtilities.isEventDispatchThread rather than from the thread name.
        GetPageSize pageSize = new GetPageSize(this, SwingUtilities.isEventDispatchThread());
        queue.schedule(pageSize);
        return (Dimension)pageSize.getResult();
    }


    public void enableImageLoading(boolean state) {
        // Enabling and disabling schedule two separate task types.
        if (state) {
            queue.schedule(new EnableImageLoadingTask(this, this));
        }
        else {
            queue.schedule(new DisableImageLoadingTask(this, this));
        }
    }

    /**
     * XORs each character with key[i % 5], so the sixth character reuses the first key entry. The
     * output has the input's length, and applying the method twice gives back the input.
     */
    private static String xorDecode(String encoded)
    {
        int key[] = {'}','[','Y','j',')'};
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++)
        {
            chars[i] = (char)(chars[i] ^ key[i % key.length]);
        }

        return new String(chars);
    }
}
