/*
 * Wraps a native Mozilla browser widget in an AWT Canvas so Swing and AWT applications on Linux
 * can embed it. Nearly every browser operation builds a task object and hands it to the shared
 * ControlQueue `controls`. Getters then block on getResult, while commands return as soon as the
 * task is queued. Native callbacks come back through the fire and Propogator methods, which pass
 * events to one manager per listener kind. The native widget is created on the first addNotify or
 * paint, parked offscreen by removeNotify, reattached by the next addNotify, and torn down once by
 * destroy. To follow tab switches, internal frames and lightweight dialogs, the canvas hides
 * itself or swaps itself for a snapshot label or an ImagePanel wrapper at its remembered index in
 * the parent.
 */
package com.melralix.linux;

import com.melralix.History;
import com.melralix.IMozillaBrowserCanvas;
import com.melralix.ProxySetting;
import com.melralix.ScrollBarInfo;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import com.melralix.dom.linux.Document;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;
import com.melralix.event.DragEvent;
import com.melralix.event.DragListener;
import com.melralix.event.HistoryListener;
import com.melralix.event.JavascriptEvent;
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
import com.melralix.event.internal.DragManager;
import com.melralix.event.internal.EventListenerManager;
import com.melralix.event.internal.JavascriptManager;
import com.melralix.event.internal.KeyManager;
import com.melralix.event.internal.MouseManager;
import com.melralix.event.internal.NetworkManager;
import com.melralix.event.internal.WindowManager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.apache.commons.lang3.SystemUtils;

/**
 * The canvas registers itself as focus listener, app-wide key listener, internal-frame, component
 * and tab-change listener, so all of those callbacks arrive on this one object and share its
 * fields.
 */
public class MozillaBrowserCanvas extends Canvas   
    implements IMozillaBrowserCanvas, FocusListener,  AWTEventListener, InternalFrameListener, ComponentListener, ChangeListener {

    /**
     * Static, so it is shared by every canvas. addNotify increments it and queues
     * SetFlagTask(false); removeNotify decrements it and queues SetFlagTask(true) once it drops
     * below 1.
     */
    static int liveCanvasCount = 0;
    /**
     * Set true only after focusGained's native focus task has finished, and false after a
     * SetFocusTask with 0 completes. eventDispatched forwards key presses to the native side only
     * while this is true.
     */
    protected boolean hasFocus;
    /**
     * Registered with the Toolkit in the constructor. Its event mask depends on
     * NativeMozillaLibrary.useDefaultPath and scratchFlag.
     */
    protected GlobalFocusListener mozAWTEventListener;
    /**
     * Holds the inverse of the last disableHTTPSDialog argument. getHTTPSDialog and
     * getdisableHTTPSDialog answer from this field without asking the native side.
     */
    protected boolean showSecurity;
    /**
     * Java-side copy of the last value given to setJavascriptEnabled. getJavascriptEnabled returns
     * it and never queries the widget.
     */
    protected boolean javaScriptEnabled;    
    protected boolean showScrollBars;
    /**
     * Returned by getPreferredSize as the same object. setPreferredSize(int,int) replaces it
     * rather than changing it.
     */
    protected Dimension prefSize = new Dimension(200, 200);
    /**
     * Raw Vector of URL strings. addBlockedURL appends without checking for duplicates, and
     * removeBlockedURL drops the first equal entry.
     */
    protected Vector blockedURLs = new Vector();

    /**
     * Remembered so fireDocumentStop can switch editing mode back on after each page load stops.
     */
    protected boolean inEditMode = false;
    /**
     * These per-instance constants are computed by xorDecode each time a canvas is constructed.
     * PRODUCT_VERSION is a plain literal instead.
     */
    protected final String COMPANY_NAME = xorDecode("");
    protected final String PRODUCT_NAME = xorDecode("");
    protected final String PRODUCT_VERSION = "";
    protected final String BROWSER_TYPE = xorDecode("");

    /**
     * The queue every native task goes through. Code below compares it with
     * Thread.currentThread(), so it is also the thread that runs the tasks.
     */
    protected ControlQueue controls;
    /**
     * Both flags start true and are cleared once paint or addNotify has created or attached the
     * native widget, so that creation happens once per canvas.
     */
    protected boolean firstTime = true, firstTimeCreate = true;
    /**
     * Set when removeNotify moves the widget offscreen. The next addNotify reattaches the widget
     * and clears the flag, and while it is set removeNotify does nothing.
     */
    protected boolean offscreenFromRemoveNotify = false;
    /**
     * Integer handle of the native widget, from SpawnBeastTask or spawnOffscreen. Zero means no
     * widget: removeNotify and addNotify test for zero, and destroy resets the handle to zero.
     */
    protected int mozptr;    
    /**
     * Read and written only through the synchronized isDestroyed and setDestroyed, because destroy
     * can also run from finalize.
     */
    protected boolean isDestroyed=false;                               
    /**
     * Six slots in a fixed order: HTTP, FTP, HTTPS, SOCKS, GOPHER, then ALL. initProxy,
     * getProxyProtocol and setProxyProtocol all rely on this index mapping.
     */
    protected ProxySetting[] proxyServers= new ProxySetting[6];
    /**
     * Updated right after the enable or disable task is queued, not after it has run, so it may
     * report a state the widget has not applied yet.
     */
    protected boolean proxyEnabled;
    protected boolean popupsOn;  
    /**
     * Replaced in the constructor. The HistoryListener registered there keeps it up to date from
     * browser events.
     */
    protected History browseHistory = new History();
    
    /**
     * Static map shared by all canvases, from Integer keys made in makeImageUrl to the images they
     * stand for.
     */
    protected static HashMap imgmap = new HashMap();

    /**
     * One manager per listener kind. The add and remove methods change only these Java-side lists,
     * and the fire and Propogator methods walk them.
     */
    protected BrowserManager browserManager = new BrowserManager();
    protected NetworkManager networkManager = new NetworkManager();
    protected WindowManager windowManager = new WindowManager();
    protected JavascriptManager javascriptManager = new JavascriptManager();
    protected MouseManager mouseManager = new MouseManager();
    protected KeyManager keyManager = new KeyManager();
    protected com.melralix.event.internal.DOMEventManager domManager = new com.melralix.event.internal.DOMEventManager();
    protected com.melralix.event.internal.PromptManager promptManager = new com.melralix.event.internal.PromptManager();
    protected com.melralix.event.internal.ProtocolManager protocolManager = new com.melralix.event.internal.ProtocolManager();
    protected DragManager dragManager = new DragManager();

    private boolean pendingFlag = true;
    private boolean pendingCheck = true;
    /**
     * attachToTab shows the canvas only while this is still true. Once the canvas has been found
     * outside a selected tab, the flag stays false for good.
     */
    boolean tabSelectedFlag = true;

    /**
     * Together with componentIndex, this remembers where the canvas sits in its parent, so it can
     * be swapped for a snapshot label or dialog panel and put back at the same index.
     */
    Container parentContainer;
    /**
     * -99 means the index has not been found yet. Every method that needs it checks for -99 before
     * using it.
     */
    int componentIndex = -99;
    /**
     * Static counter used to name snapshot files in internalFrameDeactivated. It is shared by all
     * canvases and only ever increases.
     */
    static int pageSnapshotCount = 0;
    boolean initializedFlag = true;
    JLabel snapshotLabel;

    /**
     * ImagePanel wrapper made by showingLightWeightDialog. doneLightWeightDialog clears its
     * buffered image when dialogDepth reaches zero.
     */
    ImagePanel dialogPanel;
    int dialogDepth = 0;

    /**
     * Cache of Document wrappers, looked up by native pointer. fireDocumentLoad empties it on
     * every load.
     */
    protected Vector documents = new Vector();
    /**
     * Visibility saved by stateChanged when the canvas's tab is deselected, and restored when that
     * tab is selected again.
     */
    boolean wasVisible = true;
    boolean tabActive = false;
    /**
     * True while the canvas is shown as part of a selected tab. stateChanged saves and hides only
     * while it is true, so wasVisible is captured once per deselection.
     */
    boolean tabActiveCheck = false;

    // Registered protocols
    static String registeredProtocols = "";    
    
    /**
     * Public static counter that many loops and early returns in this class test. While it is
     * zero, loops run to completion and the marked early returns are taken. registerProtocol
     * increments it when EventListenerManager.toggled is set.
     */
    public static int scratchFlag;    

    // converts slashes after the matched prefix to the platform separator
    private static String normalizePath(String inPath) {
    	// Both the path and the prefix are lowercased for the search only, so the output keeps
    	// inPath's own casing. A null inPath throws NullPointerException here.
    	String word = xorDecode("");
    	int index = inPath.toLowerCase().indexOf(word.toLowerCase());
    	if (index >= 0)
    		index = index +word.length() -1;
    	char[] chs = inPath.toCharArray();
    	// Forward slashes and backslashes both become File.separatorChar. Because the result
    	// contains only separators, a second pass over the same string returns it unchanged.
    	for (int i = index + 1; i < chs.length; i++) {
    		if (chs[i] == '/'){
    			chs[i] = File.separatorChar;
    		}
    		else
    			if (chs[i] == '\\'){
    				chs[i] = File.separatorChar;
    			}
    		if (scratchFlag != 0) {
    			break;
    		}
    	}
    	return new String(chs);
    }

    public void setOffscreenCanvasSize(int width, int height) {
    }

    public void setPrintPageOrientation(int orientation) {
    }

    /**
     * Delegates to loadURL(String) with the URL's text form. A null URL throws
     * NullPointerException.
     */
    public void loadURL(URL url) {
        loadURL(url.toString());
    }

    /**
     * Package-private. Besides wiring listeners and proxy slots, it registers two app-wide AWT
     * listeners with the Toolkit, which hold a reference to this canvas from then on.
     */
    MozillaBrowserCanvas(ControlQueue controls) {
        super();
        
        // Replaces the Vector created by the field initializer, so every canvas starts with an
        // empty block list.
        blockedURLs = new Vector();
        this.controls = controls;
        
        addComponentListener(new CanvasResizeListener(this));
        popupsOn = true;

        // create the history list
        browseHistory = new History();
        
        // History tracking goes through the same browserManager as user listeners, so it sees
        // exactly the BrowserEvents passed to fireUrlChange and the other fire methods.
        this.addBrowserListener(new HistoryListener(browseHistory));

        addBrowserListener(new BlockedUrlListener(this));

        // The canvas listens to its own focus events only when the resource name equals a decoded
        // constant and neither platform flag is set. In other cases focus arrives through the
        // global listener.
        if (BrowserFactory.resourceName.equals(xorDecode("")) && !NativeMozillaLibrary.platformFlagThree &&  !NativeMozillaLibrary.useDefaultPath){
            addFocusListener(this);   
        }

        long mask = 0;
        // AWT event mask for the global listener
        if (NativeMozillaLibrary.useDefaultPath){
            mask = AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK;
            if (scratchFlag != 0) {
                EventListenerManager.toggled = !EventListenerManager.toggled;
                mask = AWTEvent.FOCUS_EVENT_MASK;
            }
        } else {
            mask = AWTEvent.FOCUS_EVENT_MASK;                                     
        }            
        
        mozAWTEventListener = new GlobalFocusListener(this,controls);
        // Because this is registered with the Toolkit, it sees matching events from every
        // component in the application, not just this canvas.
        Toolkit.getDefaultToolkit().addAWTEventListener(mozAWTEventListener, mask);
        // Only KEY_EVENT_MASK is requested for the canvas itself, which is what lets
        // eventDispatched cast every incoming event to a KeyEvent.
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);

        //initialize the proxy
        initProxy();

        // Sets the cached flag and queues the native task from inside the constructor, before
        // paint or addNotify has created the widget.
        setJavascriptEnabled(true);

        showSecurity = true;
        showScrollBars = true;

        repaint();
    }

    /**
     * Takes AWT focus when needed, then gives the native widget focus through SetFocusTask(…,1)
     * and waits for it. Other methods call it with a synthetic event to force native focus.
     */
    public void focusGained(FocusEvent fsevt){
        if(!(NativeMozillaLibrary.useDefaultPath && hasFocus) 
                && !BrowserFactory.resourceName.equals(xorDecode(""))){

            requestFocus();

            if (scratchFlag != 0 && NativeMozillaLibrary.platformFlagOne) {
                requestFocus();
            }
        } else if (NativeMozillaLibrary.platformFlagOne) {
            requestFocus();
        }

        ResultTask focusTask = new SetFocusTask(this,1);
        // When the caller is already the controls thread, the task runs inline through task(null)
        // instead of being queued, so that thread does not wait on work sitting behind it in its
        // own queue.
        if (Thread.currentThread()==controls) {
            focusTask.task(null);
            if (scratchFlag != 0) {
                controls.schedule(focusTask);
            }                    
        } else {
            controls.schedule(focusTask);
        }
        // Waits for the task on either path, so hasFocus becomes true only once native focus has
        // been set.
        focusTask.getResult();
        hasFocus=true;
    }

    public void focusLost(FocusEvent fsevt){
        // On the default path without platformFlagOne, a canvas that never gained focus skips all
        // native work.
        if(!hasFocus && NativeMozillaLibrary.useDefaultPath && !NativeMozillaLibrary.platformFlagOne) return;

        try{
            // A non-null opposite component means focus moved to another component. Native focus
            // is cleared synchronously, and while scratchFlag is zero the method returns right
            // after.
            if(fsevt!=null && fsevt.getOppositeComponent()!=null){
                ResultTask focusTask = new SetFocusTask(this,0); 
                controls.schedule(focusTask);
                focusTask.getResult();
                hasFocus=false;
                if (scratchFlag == 0){
                    return;
                }                    
            }

            // A null event, or the decoded resource-name case, clears native focus as well.
            if(fsevt==null || BrowserFactory.resourceName.equals(xorDecode("")) ){
                ResultTask focusTask = new SetFocusTask(this,0); 
                controls.schedule(focusTask);
                focusTask.getResult();
                hasFocus=false;
            }
        }
        catch(NoSuchMethodError nsm){
            // getOppositeComponent is missing on older JVMs
            hasFocus=false;
            // This fallback clears native focus unconditionally; here hasFocus is reset before the
            // task runs rather than after.
            ResultTask focusTask = new SetFocusTask(this,0); 
            controls.schedule(focusTask);
            focusTask.getResult();
        }
    } 

    protected void finalize() throws Throwable {
        // destroy checks isDestroyed first, so a canvas already destroyed explicitly is not torn
        // down a second time here.
        destroy();
        super.finalize();
    }

    public void paint(Graphics g) {
        // The first paint creates the native widget, unless the canvas was made offscreen. Later
        // paints only push the current size.
        if(firstTimeCreate){
            if(!isOffscreen){ 
                SpawnBeastTask spawnBeast = new SpawnBeastTask(this);            
                controls.schedule(spawnBeast);
                // The handle comes back boxed as an Integer, and the cast and unboxing throw if
                // the task produced anything else.
                mozptr = ((Integer)spawnBeast.getResult()).intValue();
                if (scratchFlag == 0) {
                    firstTime = false;
                    firstTimeCreate = false;
                    // Re-applying the current size queues a ResizeTask, so the new native widget
                    // takes on the canvas's size.
                    setSize(getWidth(), getHeight());
                    return;
                }
            }                        
            // For a canvas created offscreen, the existing native widget is attached to this
            // canvas instead of spawning a new one, and the call waits for that to finish.
            AttachMozillaTask attach = new AttachMozillaTask(this);
            controls.schedule(attach);
            attach.getResult();
            
            Container cont = getParent();
            
            // Walks up to the enclosing top-level Window, so closing that window reaches the
            // canvas through CanvasCloseListener.
            while (cont != null && !(cont instanceof Window))
            {
                cont = cont.getParent();
                if (scratchFlag != 0) {
                    break;
                }
            }
            if (cont instanceof Window) {
                ((Window) cont).addWindowListener(new CanvasCloseListener(this));
            }                        
        }
        // Every paint after the first ends here. Each repaint therefore queues another ResizeTask,
        // provided both dimensions are positive.
        firstTime = false;
        firstTimeCreate = false;                
        setSize(getWidth(), getHeight());                        
    }    

    void createOffscreen(){
        // The flag is set before spawning, so paint and addNotify will not also spawn a widget.
        // The native call runs on the caller's thread, not through controls.
        isOffscreen = true;
        mozptr =  NativeMozillaLibrary.spawnOffscreen();

    }


    protected boolean isOffscreen = false;

    /**
     * Returns the raw native handle, which is zero after destroy.
     */
    int getPointer2(){
        return mozptr;
    }

    public String getCompanyName() {
        // getCompanyName, getProductName and getBrowserType each decode a constant on every call;
        // nothing is asked of the native side.
        return xorDecode("");
    }

    public String getVersion() {        
        return BrowserFactory.getMelralixVersion();
    }
    public String getMelraLixVersion() {
        // Builds two lines, each a decoded label followed by a value and a newline: the Mozilla
        // version first, then the library version.
        return xorDecode("") + getMozillaVersion() + "\n" +
        xorDecode("") + getVersion() + "\n";        
    }

    public String getProductName() {
        return xorDecode("");
    }

    public String getBrowserType() {
        return xorDecode("");
    }

    
    /* (non-Javadoc)
     * @see java.awt.Component#setSize(int, int)
     */
    public void setSize(int width, int height) {
        // A call with a zero or negative width or height is ignored completely, for AWT as well as
        // the native widget. The native resize is queued but not waited for.
        if(width>0 && height >0) {
            super.setSize(width,height);
            controls.schedule(new ResizeTask(this, width, height));
        }
    }

    public void loadURL(String url) {
        // Returns as soon as the task is queued. Progress and completion are reported later
        // through the network and browser listeners.
        controls.schedule(new LoadUrlTask(this, url));
    }

    public void stopLoad() {
        controls.schedule(new StopLoadTask(this));
    }

    public boolean canGoBack() {
        // Blocks until the controls thread answers. The same pattern is used by canGoForward,
        // getTitle, getURL and every other getter that returns a task result.
        CanGoBackTask task = new CanGoBackTask(this);
        controls.schedule(task);
        return ((Boolean)task.getResult()).booleanValue();
    }

    public boolean canGoForward() {     
        CanGoForwardTask task = new CanGoForwardTask(this);
        controls.schedule(task);
        return ((Boolean)task.getResult()).booleanValue();
    }

    public void goBack() {
        controls.schedule(new GoBackTask(this));
    }

    public void goForward() {
        controls.schedule(new GoForwardTask(this));
    }    

    public void reload(int cacheBypass) {
        // cacheBypass is passed through to the native reload unchanged.
        controls.schedule(new ReloadTask(this, cacheBypass));
    }    

    public String getTitle() {
        GetTitleTask task = new GetTitleTask(this);
        controls.schedule(task);
        return (String)task.getResult();
    }

    public String getURL() {
        GetUrlTask task = new GetUrlTask(this);
        controls.schedule(task);
        return (String) task.getResult();
    }

    public void copy() {
        // Focus is taken first. On the focusGained path that waits for native focus, so the
        // clipboard command is queued afterwards. cut, selectAll and paste do the same.
        grabFocus();
        controls.schedule(new CopyTask(this));
    }

    public void selectAll() {
        grabFocus();
        controls.schedule(new SelectAllTask(this));
    }

    public void cut() {
        grabFocus();
        controls.schedule(new CutTask(this));
    }

    /* (non-Javadoc)
     * @see com.melralix.IMozillaBrowserCanvas#loadHTML(byte[], java.lang.String)
     */
    public void loadHTML(byte[] htmlSource, String currentDirectory) {
        try{
            // The bytes are decoded with the platform default charset. Any exception is swallowed,
            // so a failure is silent to the caller.
            loadHTML(new String(htmlSource), currentDirectory);
        }
        catch(Exception e) {}
    }

    /* (non-Javadoc)
     * @see com.melralix.IMozillaBrowserCanvas#loadHTML(java.io.InputStream, java.lang.String)
     */
    public void loadHTML(InputStream htmlSource, String currentDirectory) {
        try{
            // Reads the stream to its end but does not close it. Any read error is swallowed, and
            // then nothing is loaded.
            byte [] out = htmlSource.readAllBytes();

            loadHTML(out, currentDirectory);
        }
        catch(Exception e) {}
    }

    public void loadHTML(String htmlSource, String currentDirectory) {
        // A null currentDirectory throws here, in normalizePath, before anything is queued.
        currentDirectory = normalizePath(currentDirectory);
        controls.schedule(new LoadHtmlTask(this,htmlSource, currentDirectory));        
    }

    public void print(int showPrinterDialog) {
        controls.schedule(new PrintTask(this,showPrinterDialog));
    }

    public boolean isPopup(){
        // Always false in this class, so the popup branch of removeNotify is not taken for it.
        return false;
    }

    public void showAboutBox() {
        controls.schedule(new ShowAboutTask(this));
    }

    public void enableCookies() {
        setCookieMode(COOKIE_ACCEPT_ALL);
    }

    public void disableCookies() {
        setCookieMode(COOKIE_ACCEPT_NONE);
    }

    public boolean isCookiesEnabled() {
        // Asks the native side through getCookieMode. Every mode other than COOKIE_ACCEPT_NONE
        // counts as enabled.
        if (getCookieMode() == COOKIE_ACCEPT_NONE)
            return false;
        return true;
    }

    public History getHistory() {
        // Returns the live History object that the HistoryListener keeps updating.
        return browseHistory;
    }

    protected void initProxy(){
        // Creates a fresh ProxySetting in every slot. While scratchFlag is zero all six are
        // filled, and the fixed protocols are then assigned by slot index.
        for (int i = 0; i < proxyServers.length; i++) {
            proxyServers[i] = new ProxySetting();  
            if (scratchFlag != 0) {
                break;
            }
        }             
        proxyServers[0].setProtocol(ProxySetting.PROTOCOL_HTTP);
        proxyServers[1].setProtocol(ProxySetting.PROTOCOL_FTP);
        proxyServers[2].setProtocol(ProxySetting.PROTOCOL_HTTPS);
        proxyServers[3].setProtocol(ProxySetting.PROTOCOL_SOCKS);
        proxyServers[4].setProtocol(ProxySetting.PROTOCOL_GOPHER);
        proxyServers[5].setProtocol(ProxySetting.PROTOCOL_ALL);
        // Only the Java-side flag is reset; no task is queued to change the native proxy mode.
        proxyEnabled=false;
    }

    public void enableProxy() {
        // Mode 1 turns the proxy on and disableProxy sends mode 3; the flag is set right after
        // queuing.
        controls.schedule(new UseProxyTask(this, 1));                          
        proxyEnabled=true;                
    }

    public void disableProxy() {
        controls.schedule(new UseProxyTask(this, 3));
        proxyEnabled=false;  
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public ProxySetting getProxyProtocol(int protocol) {
        // Each case returns a new ProxySetting built from the stored slot. Any protocol value not
        // listed falls through to the ALL slot.
        switch (protocol) {
        case ProxySetting.PROTOCOL_HTTP: 
            return new ProxySetting(proxyServers[0]);
        case ProxySetting.PROTOCOL_FTP: 
            return new ProxySetting(proxyServers[1]);
        case ProxySetting.PROTOCOL_HTTPS: 
            return new ProxySetting(proxyServers[2]);
        case ProxySetting.PROTOCOL_SOCKS: 
            return new ProxySetting(proxyServers[3]);
        case ProxySetting.PROTOCOL_GOPHER: 
            return new ProxySetting(proxyServers[4]);
        default: 
            return new ProxySetting(proxyServers[5]);
        }                           
    }

    public void setProxyProtocol(ProxySetting setting) {
        // While scratchFlag is zero, each single-protocol case updates only its own slot. An
        // unknown protocol changes no slot, but its setting is still sent to the native side
        // below.
        switch (setting.getProtocol()) {
        case ProxySetting.PROTOCOL_HTTP:
            proxyServers[0]=new ProxySetting(setting);
            if (scratchFlag == 0) {
                break;
            }
        case ProxySetting.PROTOCOL_FTP:
            proxyServers[1]=new ProxySetting(setting);
            if (scratchFlag == 0) {
                break;
            }
        case ProxySetting.PROTOCOL_HTTPS:
            proxyServers[2]=new ProxySetting(setting);
            if (scratchFlag == 0) {
                break;
            }
        case ProxySetting.PROTOCOL_SOCKS:
            proxyServers[3]=new ProxySetting(setting);
            if (scratchFlag == 0) {
                break;
            }
        case ProxySetting.PROTOCOL_GOPHER:
            proxyServers[4]=new ProxySetting(setting);
            if (scratchFlag == 0) {
                break;
            }
        case ProxySetting.PROTOCOL_ALL:
            // ALL writes the setting into all six slots and then restores each slot's protocol.
            // For example, an ALL setting with a host leaves slot 2 with that host but protocol
            // HTTPS.
            for (int i = 0; i < proxyServers.length; i++) {
                proxyServers[i]=new ProxySetting(setting);
                if (scratchFlag != 0) {
                    break;
                }
            }
            proxyServers[0].setProtocol(ProxySetting.PROTOCOL_HTTP);
            proxyServers[1].setProtocol(ProxySetting.PROTOCOL_FTP);
            proxyServers[2].setProtocol(ProxySetting.PROTOCOL_HTTPS);
            proxyServers[3].setProtocol(ProxySetting.PROTOCOL_SOCKS);        
            proxyServers[4].setProtocol(ProxySetting.PROTOCOL_GOPHER);         
            proxyServers[5].setProtocol(ProxySetting.PROTOCOL_ALL);   
        } // end of switch   
        // The setting passed in by the caller is what goes to the native side, not one of the
        // stored slots.
        controls.schedule(new SetProxySettingsTask(this, setting));
    }   

    protected void saveProxyFile(){
    }


    public String getProxyBypasses() {
        // Bypasses are not cached on the Java side: every call blocks on a native round trip, and
        // setProxyBypasses only queues.
        GetProxyBypassesTask task = new GetProxyBypassesTask(this);
        controls.schedule(task);
        return (String)task.getResult();
    }
    public void setProxyBypasses(String value) {
        controls.schedule(new SetProxyBypassesTask(this, value));
    }
    public void autoconfigureProxy(String url) {
        controls.schedule(new AutoconfigureProxyTask(this, url));
    }

    public void setJavascriptEnabled(boolean value){
        // The cached value changes before the native task runs, so getJavascriptEnabled can report
        // the new value early.
        javaScriptEnabled=value;
        controls.schedule(new SetJavascriptEnabledTask(this, value));
    }

    public boolean getJavascriptEnabled(){
        return javaScriptEnabled;
    }

    public IDocument getDocument(){
        // The native side returns a document pointer, and documentAt turns it into the cached
        // wrapper or a new one.
        GetDocumentTask task = new GetDocumentTask(this);
        controls.schedule(task);
        int pointer = ((Integer)task.getResult()).intValue();

        return documentAt(pointer);
    }

    // event listeners

    public void addBrowserListener(BrowserListener bl) {
        // Listener registration changes only the Java-side manager; nothing is queued to the
        // native widget. The same holds for every add and remove method below.
        browserManager.addListener(bl);
    }
    public void removeBrowserListener(BrowserListener bl) {
        browserManager.removeListener(bl);      
    }

    public void addJavascriptListener(JavascriptListener jl) {
        javascriptManager.addListener(jl);
    }
    public void removeJavascriptListener(JavascriptListener jl) {
        javascriptManager.removeListener(jl);      
    }

    public void addWindowListener(WindowListener wl) {
        windowManager.addListener(wl);
    }
    public void removeWindowListener(WindowListener wl) {
        windowManager.removeListener(wl);      
    }

    public void addNetworkListener(NetworkListener nl) {
        networkManager.addListener(nl);
    }
    public void removeNetworkListener(NetworkListener nl) {
        networkManager.removeListener(nl);    
    }

    public void addMouseListener(MouseListener ml) {
        // This overloads, rather than overrides, Component.addMouseListener, because the parameter
        // is the library's MouseListener type. AWT mouse listeners still reach the Component
        // through the inherited method.
        mouseManager.addListener(ml);    
    }

    public void removeMouseListener(MouseListener ml) {
        mouseManager.removeListener(ml);    
    }

    public void addKeyListener(KeyListener kl) {
        // An overload of Component.addKeyListener, taking the library's KeyListener type.
        keyManager.addListener(kl);
    }
    public void removeKeyListener(KeyListener kl) {
        keyManager.removeListener(kl);    
    }

    public void saveToFile(String filePath) {
    	// The old file is deleted synchronously before the save is queued. The target is therefore
    	// gone even if the native save later fails, and a failed delete is ignored.
    	filePath = normalizePath(filePath);
    	
        File delFile = new File(filePath);
        if(delFile.exists())
            delFile.delete();

        controls.schedule(new SaveToFileTask(this, filePath));
    }

    public boolean findInPage(String searchString, boolean isMatchCase, boolean searchBackwards, boolean wrap) {
    	// The fourth argument asks for a wrapping search and the final false turns off
    	// highlighting. A native result of 1 means a match was found; any other value is reported
    	// as false.
    	FindInPageTask task = new FindInPageTask(this,searchString, isMatchCase, searchBackwards, wrap,false);
        controls.schedule(task);
        int success = ((Integer)task.getResult()).intValue();

        // Focus is re-asserted through a synthetic event, which waits for the native focus task.
        focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));

        if(success==1)
            return true;
        else
            return false;
    }
    public boolean findInPage(
                              String findString,
                              boolean matchCase,
                              boolean searchDirection,
                              boolean wrap,
                              boolean highlight) {

        // Same as the four-argument form, except the caller's highlight flag is passed through.
        FindInPageTask task = new FindInPageTask(this,findString, matchCase, searchDirection, wrap,highlight);
        controls.schedule(task);
        int success = ((Integer)task.getResult()).intValue();

        focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));

        if(success==1)
            return true;
        else
            return false;
    }

    public void setHTMLEditingMode(boolean isEditable) {
        // The flag is stored before the task is queued, so fireDocumentStop will also apply it to
        // pages loaded later.
        inEditMode = isEditable;
        controls.schedule(new SwitchEditingModeTask(this, isEditable));
    }

    public void setCookieMode(int cookieMode) {
        // Queued and not awaited, so an immediate getCookieMode may still return the old mode.
        controls.schedule(new SetCookieModeTask(this, cookieMode));
    }

    public int getCookieMode() {
        GetCookieModeTask task = new GetCookieModeTask(this);
        controls.schedule(task);
        return ((Integer)task.getResult()).intValue();
    }

    public void addDragListener(DragListener dl){
        dragManager.addListener(dl);
    }

    public void removeDragListener(DragListener dl){
        dragManager.removeListener(dl);
    }

    // Events firing.
    public boolean promptOnPromptDialogPropogator(PromptEvent pe) {
        // Listeners can set the block flag on the event. It is read after every listener has run,
        // and the result tells the native side whether to suppress the dialog.
        promptManager.propogate(promptManager.new PromptDialog(), pe);
        return pe.getBlockPromptDialog();
    }

    boolean fireBlockLoad(BrowserEvent be) {
        // Works the same way as the prompt case: a listener that sets the block flag on the event
        // stops the load.
        browserManager.propogate(browserManager.new BlockLoad(), be);
        return be.getBlockLoad();
    }

    void fireUrlChange(BrowserEvent be) {
        browserManager.propogate(browserManager.new URLChange(), be);

    }

    void fireTitleChange(BrowserEvent be) {
        browserManager.propogate(browserManager.new TitleChange(), be);

    }

    void fireLinkChange(BrowserEvent be) {
        browserManager.propogate(browserManager.new LinkChange(), be);

    }

    void fireBeforeNavigate(BrowserEvent be) {
        browserManager.propogate(browserManager.new BeforeNavigate(), be);       

    }

    public void dragEnterPropogator(DragEvent de) {
        // The drag Propogators forward native drag callbacks to the DragManager, one inner handler
        // type per phase.
        dragManager.propogate(dragManager.new OnDragEnter(), de);
    }

    public void dragOverPropogator(DragEvent de) {
        dragManager.propogate(dragManager.new OnDragOver(), de);
    }

    public void dragExitPropogator(DragEvent de) {
        dragManager.propogate(dragManager.new OnDragExit(), de);
    }

    public void dragDropPropogator(DragEvent de) {
        dragManager.propogate(dragManager.new OnDragDrop(), de);
    }

    public void dragGesturePropogator(DragEvent de) {
        dragManager.propogate(dragManager.new OnDragGesture(), de);
    }

    void fireNavigationCanceled(BrowserEvent be){
        browserManager.propogate(browserManager.new NavigationCanceled(), be);       
    }

    void fireStatusChange(JavascriptEvent je){
        javascriptManager.propogate(javascriptManager.new StatusChange(), je);
    }

    void fireProgressChange(NetworkEvent ne){
        networkManager.propogate(networkManager.new ProgressChange(), ne);        
    }   

    void fireDocumentLoad(NetworkEvent ne ){
        // The document cache is emptied before listeners run, so getDocument during or after the
        // event never returns a wrapper from the previous page.
        documents.clear();
        networkManager.propogate(networkManager.new DocumentLoad(),ne);        
    }

    void fireDocumentStop(NetworkEvent ne){
        networkManager.propogate(networkManager.new DocumentStop(),ne);

        // Editing mode resets on each load, so it is switched back on whenever the stored flag
        // says so.
        if (inEditMode) {
            //Switch to Edit mode
            controls.schedule(new SwitchEditingModeTask(this, true));
        }
    }

    void fireNetworkStatus(NetworkEvent ne){
        networkManager.propogate(networkManager.new NetworkStatus(),ne);
    }

    void fireNetworkError(NetworkEvent ne){
        networkManager.propogate(networkManager.new NetworkError(),ne);        
    }

    void fireHttpResponse(NetworkEvent ne){
        networkManager.propogate(networkManager.new NetworkHttpResponse(),ne);        
    }

    public void domKeyDownPropogator(KeyEvent ke) {
        // The event is first dispatched through AWT, reaching Component listeners and
        // Toolkit-level listeners, and only then the library's key listeners.
        dispatchEvent(ke);
        keyManager.propogate(keyManager.new OnKeyDown(), ke);
    }

    public void domKeyUpPropogator(KeyEvent ke) {
        dispatchEvent(ke);
        keyManager.propogate(keyManager.new OnKeyUp(), ke);
    }

    public void domKeyPressPropogator(KeyEvent ke) {
        dispatchEvent(ke);  
        keyManager.propogate(keyManager.new OnKeyPress(), ke);
    }

    public void domClickPropogator(MouseEvent me) {
        dispatchEvent(me);
        mouseManager.propogate(mouseManager.new OnClick(), me);
    }

    public void domDblClickPropogator(MouseEvent me) {
        dispatchEvent(me);
        mouseManager.propogate(mouseManager.new OnDoubleClick(), me);
    }

    public void domMouseDownPropogator(MouseEvent me) {
        // On the default path, mouse-down is not redispatched through AWT; library listeners still
        // receive it.
        if (!NativeMozillaLibrary.useDefaultPath) {
            dispatchEvent(me);
        }
        mouseManager.propogate(mouseManager.new OnMouseDown(), me);
    }

    public void domMouseUpPropogator(MouseEvent me) {
        dispatchEvent(me);
        mouseManager.propogate(mouseManager.new OnMouseUp(), me);
    }

    public void domMouseMovePropogator(MouseEvent me) {
        // Mouse moves go only through AWT dispatch; no library mouse listener is called.
        dispatchEvent(me);
    }

    void handleNewWindow(WindowEvent we, MozillaPopupLinux mozillaPopup){
        // With no window listeners registered, the popup just takes the requested size, and while
        // scratchFlag is zero no event is fired.
        if (windowManager.noListeners()) {

            mozillaPopup.setPopupSize(we.getWidth(), we.getHeight());
            if (scratchFlag == 0) {
                return;
            }
        }
        
        windowManager.propogate(windowManager.new NewWindow(), we);
    }

    void fireWindowResize(WindowEvent we){
        windowManager.propogate(windowManager.new WindowResize(),we);
    }

    void fireWindowDestroy(WindowEvent we){
        windowManager.propogate(windowManager.new WindowDestroy(),we);
    }

    void fireCheckBoxChecked(DOMEvent de){
        domManager.propogate(domManager.new CheckBoxChecked(), de);
    }

    void fireCheckBoxUnchecked(DOMEvent de){
        domManager.propogate(domManager.new CheckBoxUnchecked(), de);
    }

    void fireRadioSelected(DOMEvent de){
        domManager.propogate(domManager.new RadioSelected(), de);        
    }

    void fireInputTextChanged(DOMEvent de){
        domManager.propogate(domManager.new InputTextChanged(), de);        
    }

    void fireButtonClicked(DOMEvent de){
        domManager.propogate(domManager.new ButtonClicked(), de);        
    }

    void fireHttpInterceptHeaders(NetworkEvent ne) {
        networkManager.propogate(networkManager.new NetworkHttpInterceptHeaders(),ne);        
    }

    public void allowPopups(boolean value) {
        // Only the Java-side flag changes; nothing is queued to the native widget.
        popupsOn = value;
    }

    public boolean getAllowPopups(){
        return popupsOn;
    }

    public void cancelSave() {
        //not implemented
    }   

    public void eventDispatched(AWTEvent event) {

        // The cast holds because the constructor registered this listener for key events only.
        // Library KeyEvents redispatched by the dom key Propogators are excluded from native
        // forwarding, so they are not sent back to the native widget.
        java.awt.event.KeyEvent keypress = (java.awt.event.KeyEvent) event;

        //sends key press event to underlying mozilla code        
        if (hasFocus && keypress.getID() == java.awt.event.KeyEvent.KEY_PRESSED && !(keypress instanceof KeyEvent)) {
            // Only KEY_PRESSED is forwarded, and only while the canvas holds native focus. While
            // scratchFlag is zero, nothing else is done with a forwarded press.
            controls.schedule(new KeyEventTask(this, keypress.getID(), 
            keypress.getKeyCode(),keypress.getModifiers(),
            keypress.getWhen(),keypress.getKeyChar()));
            if (scratchFlag == 0) {
                return;
            }
        }

        // forward the key event to the focused Swing component
        if (SystemUtils.JAVA_VERSION.startsWith(xorDecode(""))) {                    
            // Applies only to events whose source is this canvas, and only when the Java version
            // starts with a decoded prefix.
            if (keypress.getSource() == this) {

                //get current focused component
                Component focusComp = null;
                Container cont = getParent();

                // Walks up to the top-level Window to ask which component owns focus.
                while (cont != null && !(cont instanceof Window))
                {
                    cont = cont.getParent();
                    if (scratchFlag != 0) {
                        break;
                    }
                }
                if (cont instanceof Window) {
                    // The event is rebuilt with the focused component as its source and dispatched
                    // to it, but only when that owner is a Swing JComponent.
                    focusComp = ((Window) cont).getFocusOwner();
                    if (focusComp instanceof JComponent) {

                        java.awt.event.KeyEvent ke = new java.awt.event.KeyEvent(focusComp,
                        keypress.getID(), keypress.getWhen(),
                        keypress.getModifiers(), keypress.getKeyCode(),
                        keypress.getKeyChar());

                        ((JComponent) focusComp).dispatchEvent(ke);                                    

                    } 
                }                            
            }                    
        }
    }   

    public void setLicense(String product, String key){
        // A null product throws immediately; the key is passed to the native registration
        // unchecked.
        if(product==null){
            throw new NullPointerException();
        }

        NativeMozillaLibrary.setRegistration(product,key);
    }

    public void addPrintListener(PrintListener pl) {
    	//not implemented               
    }

    public void removePrintListener(PrintListener pl) {  
    	//not implemented               
    }    

    public void enableDefaultContextMenu(boolean value) {
    	//not implemented               
    }

    public boolean getDefaultContextMenuStatus() {
        return false;
    }

    public byte[] getFullBinaryPOSTData() {
        return null;
    }

    public boolean getHTMLEditingMode() {
        return inEditMode;
    }

    public boolean getPopupParentWindow() {
        return false;
    }

    public String[] getPrinterNames() {
        return null;
    }

    public void EventsFireStatus(boolean value) { 
        //not implemented
    }

    public Canvas getCanvas() {
        return this;
    }

    public boolean getStatusBar() {
        return false;
    }

    public boolean isDebugMessages() {
        return false;
    }

    public boolean isScrollBarsVisible() {
        return showScrollBars;
    }

    public void loadURL(int loadURLFlags, String url, byte[] postData, String headers, String referrer) {
        // A null body becomes an empty byte array, so the task always receives an array.
        if(postData==null) postData="".getBytes();
        controls.schedule(new LoadUrlWithPostTask(this,loadURLFlags, url, postData,headers, referrer));
    }

    public void openFileWithApp(String path, String launcherPath) {
        //not implemented               
    }


    public void paste() {
        grabFocus();
        controls.schedule(new PasteTask(this));
    }

    public void print(int showPrinterDialog, String printerName) {
        //not implemented               
    }

    public int printPreview() {
        //not implemented               
        return 0;
    }

    public int savePageToBitmapImage(String filePath, boolean savePreviewImage) {        	
    	// The call waits for the image task to finish, but the method returns 1 whatever the task
    	// produced.
    	filePath = normalizePath(filePath);    
    	
        SavePageImageTask task = new SavePageImageTask(this, filePath, savePreviewImage);
        controls.schedule(task);
        task.getResult();
        return 1;
    }

    public void saveToFile(String url, String localFile, boolean bAdd) {   
    	// The url and bAdd arguments are ignored: the current page is saved to localFile, which
    	// saveToFile normalizes once more without changing it.
    	localFile = normalizePath(localFile);
        saveToFile(localFile);
    }

    public void setDebugMessages(boolean value) {
        //not implemented   
    }

    public void setPopupParentWindow(boolean value) {
        //not implemented   
    }

    public void setStatusBar(boolean value) {
        //not implemented               
    }

    public void showScrollBars(boolean value) {
        // The Java-side flag changes before the native task runs; isScrollBarsVisible reads that
        // flag.
        showScrollBars = value;
        controls.schedule(new SetShowScrollBars(this, value));
    }

    public void useDefaultProfile(boolean value) {
        //not implemented               
    }

    public String getMozillaVersion(){
        // A decoded constant, not a version reported by the native widget.
        return xorDecode("");

    }

    public Dimension getMinimumSize() {
        // Lets layouts shrink the canvas to a single pixel.
        return new Dimension(1,1);
    }

    public Dimension getPreferredSize(){
        // Returns the field itself, so a caller that mutates the returned Dimension changes this
        // canvas's preferred size.
        return prefSize;
    }   

    public boolean getHTTPSDialog() {
        return showSecurity;
    }

    public void disableHTTPSDialog(boolean value) {
        // Stored inverted: disabling the dialog sets showSecurity false. The raw value goes to the
        // native task.
        showSecurity = !value;
        controls.schedule(new SetHttpsDialogTask(this, value));
    }    

    public void setPrefProperty(String prop, boolean value){
        // One property name, compared case-insensitively, sets BrowserFactory.initialized instead
        // of a native preference. While scratchFlag is zero it does not reach the native side.
        if (xorDecode("").equalsIgnoreCase(prop))
        {
            BrowserFactory.initialized = value;
            if (scratchFlag == 0) {
                return;
            }
        }                
        controls.schedule(new SetPrefBooleanTask(this, prop, value));
    }
    public void setPrefProperty(String prop, int value){
        // Integer preferences have no special names and always go straight to the native side.
        controls.schedule(new SetPrefIntTask(this, prop, value));
    }
    public void setPrefProperty(String prop, String value){
        // One property name redirects to BrowserFactory.dllName, in the same way as the boolean
        // overload.
        if (xorDecode("").equalsIgnoreCase(prop))
        {
            BrowserFactory.dllName = value;
            if (scratchFlag == 0) {
                return;
            }
        }

        controls.schedule(new SetPrefStringTask(this, prop, value));
    }  

    public String makeImageUrl(BufferedImage img) {
        // The key is the map's size before insertion. For example, an empty map gives key 0 and
        // returns "0", and the next image gets "1". The returned string is that key, not a URL.
        Integer imgKey = new Integer(imgmap.size());
        imgmap.put(imgKey, img);
        controls.schedule(new MakeImageUrlTask(this,imgKey,img));
        return imgKey.toString();
    }

    public void executeScript(String script) {
        // Fire-and-forget; use executeScriptWithReturn to get a value back.
        controls.schedule(new ExecuteScriptTask(this, script));
    }

    public ScrollBarInfo getScrollBarInfo() {
        GetScrollBars scrollBars = new GetScrollBars(this);
        controls.schedule(scrollBars);
        // Blocks for the native answer and casts it to ScrollBarInfo.
        return (ScrollBarInfo) scrollBars.getResult();
    }

    public void scrollToY(int y) {
        // scrollToY and scrollToX queue the scroll and return immediately.
        controls.schedule(new ScrollToY(this, y));
    }

    public void scrollToX(int x) {
        controls.schedule(new ScrollToX(this, x));
    }

    public void removeImage(String key) {
        //not implemented
    }

    public void httpPOST(String url, String content)
    {
        try
        {
            // Sends content as the POST body, encoded with the platform default charset. Headers
            // are empty and a decoded constant goes in the referrer argument. A null content
            // throws, and that is caught and printed.
            loadURL(0,url,content.getBytes(), "", xorDecode(""));
        }
        catch(Exception e)
        {
            System.out.println(xorDecode(""));
        }		
    }

    public void httpPOST(String url, File file, String fieldName) {
    	// Normalizes the field name here and again in the four-argument form; the second pass
    	// leaves it unchanged.
    	httpPOST(url, file, normalizePath(fieldName), "");
    }
    
    public void httpPOST(String url, File file, String fieldName,
    		String extraDataString)
    {
    	// Builds a multipart body: an optional extra part, a part header naming the field and
    	// file, the raw file bytes, then a closing string. The boundary ends up in the referrer
    	// argument of loadURL.
    	fieldName = normalizePath(fieldName);
    	
        try
        {
            String boundary = xorDecode("");
            String additionalDataString = new String();
            // The extra part is added only when extraDataString is non-empty. A null value throws
            // here and ends in the catch below.
            if (extraDataString.length() != 0) {
                additionalDataString += xorDecode("") + boundary;
                additionalDataString += xorDecode("");
                additionalDataString += extraDataString;
            }                
            
            String formString = additionalDataString + xorDecode("") + boundary;
            formString += xorDecode("");
            formString += fieldName;
            formString += xorDecode("");
            formString += file.getName();
            formString += xorDecode("");
            formString += xorDecode("");
            
            // Header text is encoded as UTF-8, whatever the platform charset.
            byte[] formBytes = formString.getBytes(StandardCharsets.UTF_8);
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            // The buffer is sized from available() and filled with readFully. If fewer bytes
            // arrive, an EOFException is thrown and the catch prints a message instead of posting.
            int filesize = bis.available();
            DataInputStream dis = new DataInputStream(bis);
            byte[] filebytes = new byte[filesize];
            dis.readFully(filebytes);
            dis.close();
            bis.close();
            fis.close();

            String formLast = xorDecode("");
            // Example: 120 header bytes, a 1000-byte file and a 40-character tail give 1160. The
            // file fills indices 120 to 1119 and the tail 1120 to 1159.
            int totalLength = formBytes.length + filebytes.length
            + formLast.length();
            byte[] totalBytes = new byte[totalLength];
            // The three copy loops each fill a contiguous range in order; while scratchFlag is
            // zero, every byte of each range is copied.
            for (int i = 0; i < formBytes.length; ++i) {
                totalBytes[i] = formBytes[i];
                if (scratchFlag != 0) {
                    break;
                }
            }
            for (int i = 0, j = formBytes.length; j < totalLength
            - formLast.length(); ++i, ++j) {
                totalBytes[j] = filebytes[i];            
                if (scratchFlag != 0) {
                    break;
                }
            }
            byte[] formBytesLast = formLast.getBytes(StandardCharsets.UTF_8);
            for (int i = 0, j = filebytes.length + formBytes.length; j < totalLength; ++i, ++j) {
                totalBytes[j] = formBytesLast[i];
                if (scratchFlag != 0) {
                    break;
                }
            }
            
            String tempStr = new String(xorDecode(""));
            // Headers stay empty, and the decoded prefix plus the boundary is passed in the
            // referrer position.
            loadURL(0,url,totalBytes, "", tempStr + boundary);
        }
        catch(Exception e)
        {
            System.out.println(xorDecode(""));
        }
    }

    public boolean getBoolPrefProperty(String prop){
        GetBoolPrefTask task = new GetBoolPrefTask(this, prop);
        controls.schedule(task);
        // The native side answers with an Integer, and only the value 1 counts as true.
        return ((Integer)task.getResult()).intValue() == 1;
    }

    public boolean getdisableHTTPSDialog() {
        return !showSecurity;
    }    

    public int getIntPrefProperty(String prop){
        GetIntPrefTask task = new GetIntPrefTask(this, prop);
        controls.schedule(task);
        return ((Integer)task.getResult()).intValue();
    }

    public String getStringPrefProperty(String prop){
        GetStringPrefTask task = new GetStringPrefTask(this, prop);
        controls.schedule(task);
        return (String)task.getResult();        
    }

    public void setPreferredSize(int width, int height){
        prefSize= new Dimension(width,height);
    }

    public void disableCache(boolean bDisableCache) {
        // The preference is stored as "cache enabled", so the argument is inverted here and again
        // when isCacheDisabled reads it back.
        setPrefProperty(xorDecode("") ,!bDisableCache);
    }

    public boolean isCacheDisabled() {
        return !getBoolPrefProperty(xorDecode("") );
    }

    // control the blocking of specific URLs
    public void	addBlockedURL(String searchURL){
        // Duplicates are allowed, and removeBlockedURL drops only one copy per call.
        blockedURLs.add(searchURL);
    }

    public void addDOMListener(DOMListener domListener) {
        domManager.addListener(domListener);
    }   

    public void destroy(){
        // The flag is set before any teardown, so only the first of concurrent or repeated calls
        // gets past this check.
        if (!isDestroyed()) {
            setDestroyed(true);
            // On any thread whose name differs from a decoded constant, teardown is queued and
            // waited for. On that named thread, the widget is killed directly, without queuing.
            if (!Thread.currentThread().getName().equals(xorDecode("")))
            {
                DestroyWidgetTask task = new DestroyWidgetTask(this);
                controls.schedule(task);
                task.getResult();
                BrowserFactory.releaseBrowser(this);

                if(scratchFlag !=0) {
                    NativeMozillaLibrary.killGtkWidget(getPointer2());
                    BrowserFactory.releaseBrowser(this);
                }


            }
            else
            {
                NativeMozillaLibrary.killGtkWidget(getPointer2());
                BrowserFactory.releaseBrowser(this);
            }
            // Clearing the handle makes removeNotify treat the canvas as having no native widget.
            mozptr = 0;
        }
    }

    public int getScale() {
        //not implemented   
        return 0;
    }
    public boolean getScaleMode() {
        //not implemented   
        return false;        
    }

    public String getSelectedText() {        
        // Blocks until the native side returns the selection as a String.
        ResultTask read = new GetSelectedTextTask(this, this);
        controls.schedule(read);
        return (String) read.getResult();
    }

    public void removeBlockedURL(String searchURL){        
        // Compares with searchURL.equals, so a null argument throws on the first entry. The first
        // equal entry is removed and the method returns.
        for(int i=0; i<blockedURLs.size(); i++){
            if(searchURL.equals(blockedURLs.elementAt(i))){
                blockedURLs.remove(blockedURLs.elementAt(i));
                return;
            }
            if (scratchFlag != 0) {
                return;
            }
        }
    }

    public void removeDOMListener(DOMListener domListener){
        domManager.removeListener(domListener);
    }


    public void setScale(int scale) {
        //not implemented   
    }
    public void setScaleMode(boolean value) {
        //not implemented   
    }

    public void highlightSelectedText(Color highlightColor) {
        // Wraps the current selection in a newly created element whose attribute carries the
        // colour as hex. Nothing happens when there is no document or no selection.
        IDocument doc = getDocument();
        if(doc != null) {
            IRange range = doc.getSelectionAsRange();
            if(range != null) {
                IElement el = doc.createElement(xorDecode(""));
                // getRGB includes alpha. For example, opaque red 0xFFFF0000 gives "ffff0000",
                // which is trimmed to "ff0000" and then uppercased to "FF0000". A value with fewer
                // than seven hex digits is kept as is, without padding.
                String hexR = Integer.toHexString(highlightColor.getRGB());
                if (hexR.length() > 6) {
                    hexR = hexR.substring(2, hexR.length());
                }
                hexR = "" + hexR.toUpperCase();
                el.setAttribute(xorDecode(""), xorDecode("") + hexR, 0);
                range.surroundContents(el);
            }
        }
    }

    public void addNotify(){
        // The peer is created first, so the native work below runs with the canvas already
        // displayable.
        super.addNotify();
              
        if (firstTime) {   
            // Counts this canvas as live and tells the native side, through SetFlagTask(false),
            // that at least one canvas is attached.
            liveCanvasCount++;
            controls.schedule(new SetFlagTask(false));
            Container cont = getParent();
                
            // Finds the nearest JTabbedPane ancestor; attachToTab then walks further up to any
            // outer ones.
            while (cont != null && !(cont instanceof JTabbedPane))
            {
                cont = cont.getParent();
                if (scratchFlag != 0) {
                    break;
                }
            }

            if (cont instanceof JTabbedPane) {
                attachToTab(cont);
            }
                       
            // create the native widget on first creation
            if (firstTimeCreate && Toolkit.getDefaultToolkit().toString().indexOf(xorDecode("")) != -1  && mozptr == 0) {
                // The native widget is spawned here only when the Toolkit's description contains a
                // decoded token and no handle exists yet; otherwise paint creates it.
                if(!isOffscreen) {
                    SpawnBeastTask spawnBeast = new SpawnBeastTask(this);            
                    controls.schedule(spawnBeast);
                    mozptr = ((Integer)spawnBeast.getResult()).intValue();

                    firstTimeCreate = false;
                    firstTime = false;
                }
            }
            if (scratchFlag == 0) {
                return;
            }
        }                            
        // A canvas parked offscreen by removeNotify is counted again, and its existing widget is
        // reattached and waited for.
        if (offscreenFromRemoveNotify) {
            liveCanvasCount++;
            controls.schedule(new SetFlagTask(false));
                        
            AttachMozillaTask attach = new AttachMozillaTask(this);
            controls.schedule(attach);
            attach.getResult();
            offscreenFromRemoveNotify = false;
        }    
    }    

    void attachToTab(Component cont) {
        // Registers this canvas on the pane and shows or hides it according to whether the pane's
        // selected component contains it, then recurses to every enclosing JTabbedPane.
        if (cont instanceof JTabbedPane)
        {
            ((JTabbedPane) cont).addChangeListener(this);
            Component parentTabComponent = ((JTabbedPane) cont).getSelectedComponent();                        
        
            Container thisCont = getParent();
            while (thisCont != null && thisCont != parentTabComponent)
            {
                thisCont = thisCont.getParent();        
                if (scratchFlag != 0) {
                    break;
                }
            }
            // Example of nested panes: the inner pane's page is selected but the outer pane's is
            // not. The inner level shows the canvas, then the outer level hides it and clears
            // tabSelectedFlag.
            boolean hideTab = thisCont != parentTabComponent;
            // Once tabSelectedFlag is false, a selected level neither shows nor hides the canvas,
            // so an earlier hide stands.
            if (!hideTab && tabSelectedFlag) {
                this.setVisible(true);
                tabActive = true;
                tabActiveCheck = true;
                hideTab = scratchFlag != 0;
            }
            if (hideTab) {
                this.setVisible(false);
                tabActive = false;
                tabActiveCheck = false;
                tabSelectedFlag = false;
            }
        }                    
        // Continues from the pane's parent, so the recursion stops at the outermost JTabbedPane.
        cont = cont.getParent();
          
        while (cont != null && !(cont instanceof JTabbedPane)) 
        {
            cont = cont.getParent();
            if (scratchFlag != 0) {
                break;
            }
        }
    
        if (cont instanceof JTabbedPane) {
            attachToTab(cont);                
        }
    }

    public void removeNotify(){

        if(!offscreenFromRemoveNotify){

            // Without a native widget there is nothing to park, and only the peer is removed.
            if (mozptr == 0){
                super.removeNotify();
                return;
            }

            if(isPopup()){
                // Popups cannot be put offscreen...
                if(!isDestroyed)
                    NativeMozillaLibrary.onBrowserDestruction(getPointer2());
                super.removeNotify();
                return;
            }

            // The widget is moved offscreen, and the call waits for that before super.removeNotify
            // releases the peer; addNotify can then reattach the same widget.
            MoveOffscreenTask offScreen = new MoveOffscreenTask(this);
            controls.schedule(offScreen);
            offScreen.getResult();

            super.removeNotify();
            offscreenFromRemoveNotify = true;
            liveCanvasCount--;
            // When the last live canvas leaves, SetFlagTask(true) tells the native side that no
            // canvas is attached.
            if (liveCanvasCount < 1) {
                controls.schedule(new SetFlagTask(true));
            } 
        }
    }   

    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }
      
    public void disableCache()
    {
        // Writes two different cache preferences at once; enableCache sets the same two back to
        // true.
        setPrefProperty(xorDecode("") , false);
        setPrefProperty(xorDecode("") , false);
    }

    public void enableCache()
    {
        setPrefProperty(xorDecode("") , true);
        setPrefProperty(xorDecode("") , true);
    }

    //Methods for internal frame
    public void enableJInternalFrame(JInternalFrame jinternal) {
        // After this, the frame's activation events swap the canvas in and out for a snapshot
        // label. The FrameSelectListener is added as a browser listener.
        jinternal.addInternalFrameListener(this);
        jinternal.addComponentListener(this);
        this.addBrowserListener(new FrameSelectListener(this, jinternal));
    }

    public void disableJInternalFrame() {
    }

    public synchronized void showingLightWeightDialog() {
        // The first call wraps the canvas in an ImagePanel at its position in the parent; later
        // calls reuse the wrapper.
        boolean newCreation = dialogPanel== null;
        if (dialogPanel == null) {
            parentContainer = this.getParent();
            if (parentContainer != null) {
                // Finds the canvas's index in its parent. While scratchFlag is zero the search
                // runs until a match, leaving -99 if there is none.
                for (int i = 0; i < parentContainer.getComponentCount(); i++) {
                    if (parentContainer.getComponent(i) == this) {
                        componentIndex = i;                   
                        if (scratchFlag == 0) {
                            break;
                        }
                    }
                    if (scratchFlag != 0) {
                        break;
                    }
                }
                // The canvas is removed and an ImagePanel placed at its old index, and the canvas
                // is then added inside the panel with a decoded BorderLayout constraint.
                if (componentIndex != -99) {
                    parentContainer.remove(this);
                    dialogPanel = new ImagePanel(this, null);
                    dialogPanel.setLayout(new BorderLayout());
                    parentContainer.add(dialogPanel, componentIndex);
        
                    dialogPanel.add(xorDecode(""), this);
                    parentContainer.validate();
                    parentContainer.repaint();
                    dialogPanel.addComponentListener(new ComponentResizeListener(this));
                }
            }
        }

        // For an existing wrapper the repaint runs on the caller's thread through Thread.run. A
        // fresh wrapper gets its repaint on a new thread.
        Thread t = new Thread(new DelayedRepaintTask(this, newCreation));
        if (!newCreation) {
            t.run();
        } else {
            t.start();    
            if (scratchFlag != 0) {
                t.run();
            }
        }
        
        t = null;
    }

    public synchronized void doneLightWeightDialog() {
        // At depth zero, with a wrapper present, the canvas is shown again and the panel's
        // buffered image dropped. The depth is then clamped, so it never stays negative.
        dialogDepth--;
        if (dialogDepth == 0 && componentIndex != -99 && dialogPanel != null) {
            this.setVisible(true);
            if (dialogPanel != null){
                dialogPanel.setBuffered(null);
            }
            else{
                return;
            }
           
            // Only a hint to the JVM to reclaim the released image.
            System.gc();
        }
        
        if (dialogDepth < 0) 
            dialogDepth = 0;            
    }

    public void internalFrameActivated(InternalFrameEvent arg0) {                
        // Looks up the canvas's index on first use. This reads getParent(), so the canvas must
        // still be in a container at that moment.
        if (componentIndex == -99)
        {
            parentContainer = this.getParent();
            for (int i = 0; i < parentContainer.getComponentCount(); i++) {
                if (parentContainer.getComponent(i) == this)
                {
                    componentIndex = i;          
                    if (scratchFlag == 0) {
                        break;
                    }
                }
                if (scratchFlag != 0) {
                    break;
                }
            }
        }
        
        if (componentIndex != -99)
        {
            // Removes the snapshot label, if one exists, and puts the live canvas back at its
            // remembered index.
            if (this.snapshotLabel != null) {                
                parentContainer.remove(this.snapshotLabel);
            }
            parentContainer.add(this, componentIndex);            
            this.setVisible(true);
        }        
    }

    public void internalFrameClosed(InternalFrameEvent arg0) {        
    }

    public void internalFrameClosing(InternalFrameEvent arg0) {        
    }

    public void internalFrameDeactivated(InternalFrameEvent arg0) {        
        // Uses the same first-use index lookup as internalFrameActivated.
        if (componentIndex == -99)
        {
            parentContainer = this.getParent();
            for (int i = 0; i < parentContainer.getComponentCount(); i++) {
                if (parentContainer.getComponent(i) == this)
                {
                    componentIndex = i;          
                    if (scratchFlag == 0) {
                        break;
                    }
                }
                if (scratchFlag != 0) {
                    break;
                }
            }
        }
        
        if (componentIndex != -99)
        {           
            // Snapshot files are named with the static counter. For example, with the counter at 3
            // this writes file 3, deletes file 2 and leaves the counter at 4.
            String pict = BrowserFactory.getHomeDirectory() + File.separator + xorDecode("") + File.separator + xorDecode("") +  pageSnapshotCount + xorDecode("");
            String prevPict = null;
            if (pageSnapshotCount > 0) {
                prevPict = BrowserFactory.getHomeDirectory() + File.separator + xorDecode("") + File.separator + xorDecode("") +  (pageSnapshotCount - 1) + xorDecode("");                
            }
            // The save waits for the native image task, so the file exists before ImageIcon reads
            // it on the next lines.
            savePageToBitmapImage(pict, false);
            pageSnapshotCount++;
            ImageIcon img = new ImageIcon(pict);
            snapshotLabel = new JLabel(img);
            // The live canvas is swapped for a JLabel showing the snapshot and hidden. The newest
            // file is deleted at JVM exit, the previous one right away.
            parentContainer.remove(this);        
            parentContainer.add(this.snapshotLabel, componentIndex);   
            this.setVisible(false);
            File delFile = new File(pict);
            delFile.deleteOnExit();
            if (prevPict != null) {
                delFile = new File(prevPict);
                delFile.delete();
            }
        }
    }

    public void internalFrameDeiconified(InternalFrameEvent arg0) {        
    }

    public void internalFrameIconified(InternalFrameEvent arg0) {        
    }

    public void internalFrameOpened(InternalFrameEvent arg0) {        
    }

    public void componentHidden(ComponentEvent arg0) {        
    }

    public void componentMoved(ComponentEvent arg0) {        
    }

    public void componentResized(ComponentEvent arg0) {
        // Revalidates the remembered parent so the swapped component is laid out again.
        if (parentContainer != null)
            parentContainer.validate();        
    }

    public void componentShown(ComponentEvent arg0) {
    }

    public String executeScriptWithReturn(String script) {
        // Blocks until the script has run and casts its result to String.
        ExecuteScriptWithRet exeScript = new ExecuteScriptWithRet(this, script);
        controls.schedule(exeScript);
        return (String)exeScript.getResult();
    }

    public void disableClipping(boolean value) {
        // not implemented               
    }

    public boolean isDisableClipping() {
        return true;
    }

    public void addDocument(IDocument doc) {        
        // No duplicate check; getDocumentByPointer returns the first wrapper that matches.
        documents.add(doc);
    }

    Document getDocumentByPointer(int i) {
        // Linear search by native pointer. Every element is cast to Document, so any other
        // IDocument stored here would throw ClassCastException.
        for (int j = 0; j < documents.size(); j++)
        {
            if (((Document) documents.elementAt(j)).getPointer() == i)
                return (Document) documents.elementAt(j);
            if (scratchFlag != 0) {
                break;
            }
        }
        return null;
    }    

    /** The wrapper kept for this document pointer, or a new one (it keeps itself). */
    Document documentAt(int pointer) {
        Document document = getDocumentByPointer(pointer);
        // A new wrapper is given the controls queue and this canvas.
        return document != null ? document : new Document(pointer, controls, this);
    }

    public void setProxyAuthentication(String username, String pw){        
    	// Queued and not awaited; no Java-side copy of the credentials is kept.
    	ProxyAuth pa= new ProxyAuth(this,username,pw);                               
    	controls.schedule(pa);
    }          
    
    public void stateChanged(ChangeEvent e) {        
        // The cast assumes the source is a JTabbedPane, which holds for the listeners attachToTab
        // registered.
        JTabbedPane tabChange = (JTabbedPane) e.getSource();
        
        //determine if this is a mozilla browser in selected tab      
        boolean isInTab = false;       
        
        Container thisCont = getParent();
        Component parentTabComponent = tabChange.getSelectedComponent();
        // Walks up from the parent to see whether the canvas lies inside the source pane's
        // selected component.
        while (thisCont != null && thisCont != parentTabComponent)
        {
            thisCont = thisCont.getParent();
            if (scratchFlag != 0) {
                break;
            }
        }
        if (thisCont == parentTabComponent)
            isInTab = true;
        
        if (isInTab) {
            thisCont = getParent();
            while (thisCont != null && !(thisCont instanceof JTabbedPane)) {
                thisCont = thisCont.getParent();
                if (scratchFlag != 0) {
                    break;
                }
            }
            if (thisCont instanceof JTabbedPane) {
                // When the nearest enclosing pane is not the one that fired, its selection is
                // checked too. Example: the outer pane switches to the page holding an inner pane,
                // but the inner pane shows another page; the canvas is then treated as not in a
                // tab.
                if (thisCont != tabChange) {
                    parentTabComponent = ((JTabbedPane) thisCont).getSelectedComponent();
                    thisCont = getParent();
                    while (thisCont != null && thisCont != parentTabComponent) {
                        thisCont = thisCont.getParent();
                        if (scratchFlag != 0) {
                            break;
                        }
               	    }
                    if (thisCont != parentTabComponent) {
                    	isInTab = false;
                    }
                }
            }
        }
        
        
        if (isInTab) {
            // Restores the visibility saved at deselection rather than forcing the canvas visible.
            this.setVisible(wasVisible);
            tabActiveCheck = true;
            if (scratchFlag == 0) {
                return;
            }
        }
        
        // Only a canvas that was marked active saves its visibility and hides, so repeated
        // deselections do not overwrite wasVisible.
        if (tabActiveCheck) {
            wasVisible = this.isVisible();
            this.setVisible(false);
            tabActiveCheck = false;
        }
    }

    public void grabFocus() {
        // In the decoded resource-name case, only AWT focus is requested. Otherwise focusGained
        // runs with a synthetic event and waits for native focus.
        if (BrowserFactory.resourceName.equals(xorDecode("")))
        {
            requestFocus();                    
            if (scratchFlag == 0) {
                return;
            }
        }
        focusGained(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
    }

    public void unGrabFocus() {
        // Moves AWT focus to the next component; native focus is cleared only if focusLost then
        // runs.
        nextFocus();
    }
    
    //Cookie methods
    public String getCookie(String url) {
        // Blocks for the cookie string. setCookie only queues.
        GetCookieTask task = new GetCookieTask(this, url);
        controls.schedule(task);
        return (String) task.getResult();
    }

    public void setCookie(String url, String cookie) {
        controls.schedule(new SetCookieTask(this,url, cookie));
    }

    public void addPromptListener(PromptListener pl) {
        promptManager.addListener(pl);
    }    

    public void removePromptListener(PromptListener pl) {
        promptManager.removeListener(pl);
    }    

    public String getCookie() {
        // Makes two native round trips: one for the current URL and one for its cookie.
        return getCookie(getURL());
    }    

    public void setCookie(String cookie) {
        setCookie(getURL(),cookie);
    }    

    public void insertHTML(String html){
	    // Queued and not awaited.
	    controls.schedule(new InsertHtmlTask(this,html));        	    
    }

    public BufferedImage saveToBufferedImage(boolean previewImage) {
        // Both forms block and cast the native result to BufferedImage.
        SavePageBufferTask savePage = new SavePageBufferTask(this, previewImage);
        controls.schedule(savePage);
        
        return (BufferedImage)savePage.getResult();
    }

    public BufferedImage saveToBufferedImage(boolean previewImage, boolean usePrinter) {
        SavePageBufferTask savePage = new SavePageBufferTask(this, previewImage, usePrinter);
        controls.schedule(savePage);
        
        return (BufferedImage)savePage.getResult();
    }
    
    public void sendKeyPressToElement(int key, int eventType) {
        // Queued and not awaited; the key goes to the native side as given.
        SendKeyTask keyPress = new SendKeyTask(this, key, eventType);
        controls.schedule(keyPress); 
    }
    
    public void deleteCookies() {
        // Queued; no Java-side state changes.
        controls.schedule(new DeleteAllCookiesTask(this));
    }
    
    public synchronized boolean isDestroyed() {
    	// Synchronized on the canvas, so a destroy from the finalizer thread and one from another
    	// thread see a single flag.
    	return isDestroyed;
    }
    
    public synchronized void setDestroyed(boolean destroyed){
    	isDestroyed=destroyed;
    }
    
    // Registered protocols
    public void registerProtocol(String protocolPrefix, ProtocolListener protListener) {
        // Adds the listener, queues native registration, and appends the prefix, wrapped in
        // decoded pieces, to the static registeredProtocols. Registering a second prefix appends
        // another entry after the first.
        protocolManager.addListener(protocolPrefix, protListener);

        controls.schedule(new ProtocolTask(this, protocolPrefix));

        String registeredProt = xorDecode("") + protocolPrefix;
        registeredProtocols = registeredProtocols + registeredProt
        + xorDecode("");
        String xpcomClass = protocolPrefix + "";            

        // The whole accumulated list is rewritten on every registration; two further preferences
        // keyed by the wrapped prefix are also set.
        setPrefProperty(xorDecode(""), registeredProtocols);
        setPrefProperty(xorDecode("") + registeredProt + xorDecode(""), xpcomClass);
        setPrefProperty(xorDecode("") + registeredProt + xorDecode(""), xorDecode(""));

	    // The shared toggled flag, flipped in the constructor, decides whether scratchFlag grows.
	    if (EventListenerManager.toggled) {	        
	        scratchFlag++;
	    }
    }    

    public void protocolOnStartRequest(int requestID, String contentType) {    
        // Each stream callback queues a ProtocolTask, with a constructor overload chosen by its
        // arguments, and returns without waiting.
        controls.schedule(new ProtocolTask(this, requestID, contentType));   
    }

    public void protocolOnStopRequest(int requestID, int errorCode) {        
        controls.schedule(new ProtocolTask(this, requestID, errorCode));   
    }

    public void protocolOnDataAvailable(byte[] data, int requestID) {
        controls.schedule(new ProtocolTask(this, requestID, data));            
    }

    void dispatchProtocolEvent(ProtocolEvent pe) {
        String protocolPrefix = "";
        String url = pe.getURL();

        // The prefix is everything before the first colon, so "myproto:page" gives "myproto". A
        // URL without a colon makes substring throw StringIndexOutOfBoundsException.
        protocolPrefix = url.substring(0, url.indexOf(':'));             
        protocolManager.onOpen(protocolPrefix, pe);
    }

    public IElement getElementAtCaretPosition(boolean includeText) {
        // Not implemented
        return null;
    }

    public static void generateWebPageImageOffscreen(String url, String outputPath) {
        // Static: uses the factory's queue and passes a null canvas to the task.
        BrowserFactory.controls.schedule(new GenerateImageTask(null, url, outputPath));                    
    }

    public void decreaseTextZoom(){    
        // Zoom steps are queued and not awaited.
        controls.schedule(new TextZoomOutTask(this));
    }

    public void increaseTextZoom(){        
        controls.schedule(new TextZoomInTask(this));
    }

    public boolean setHomeDirectory(String newHomePath) {                        
        // Home directory get and set delegate to BrowserFactory, so the value is shared by all
        // canvases.
        return BrowserFactory.setHomeDirectory(newHomePath);
    }

    public String getHomeDirectory() {
        return BrowserFactory.getHomeDirectory();
    }    	

    public Dimension getPageSize() {
        // Blocks and casts the native result to a Dimension.
        GetPageSize pageSize = new GetPageSize(this);
        controls.schedule(pageSize);
        
        return ((Dimension) pageSize.getResult()); 
    }
    
    public void enableImageLoading(boolean enable) {                
        // Queued and not awaited.
        EnableLoadImages loadImages = new EnableLoadImages (this, enable);
        controls.schedule(loadImages);        
    }
        
    public void importCertificate(X509Certificate certificate, boolean trusted) {
        // Import, trust changes and deletion are queued without waiting; the certificate getters
        // below block for native results.
        ImportCertificate importCert = new ImportCertificate (this, certificate, trusted);
        controls.schedule(importCert);        
    }
    
    public String[] getCertificateNameList() {
        GetCertificateNameList certList = new GetCertificateNameList (this);
        controls.schedule(certList);        
        return ((String [])certList.getResult());        
    }

    public X509Certificate getCertificateByName(String certName) {        
        GetCertificate getCert = new GetCertificate(this, certName);
        controls.schedule(getCert);        
        return ((X509Certificate)getCert.getResult());               
    }

    public X509Certificate[] getCertificates(){
    	GetCertificates getCerts = new GetCertificates(this);
    	controls.schedule(getCerts);    	    
        return ((X509Certificate[])getCerts.getResult());        	
    }

    public void setCertificateTrust(X509Certificate certificate, boolean trusted){
    	SetCertificateTrust trust=new SetCertificateTrust(this, certificate, trusted);    	    
    	controls.schedule(trust);
    }
    public void deleteCertificate(X509Certificate certificate){
    	DeleteCertificate deleteCert=new DeleteCertificate(this, certificate);
    	controls.schedule(deleteCert);    	    
    }     

    public void disableDefaultDropTargetListener(boolean value){
	    // Stored as a boolean preference under a decoded name.
	    setPrefProperty(xorDecode(""), value);	
    }
  
    // decodes the obfuscated string constants
    private static String xorDecode(String orig){
        // The output has the input's length. Character i is XORed with entry i mod 5 of a
        // five-character key, so the key repeats every five characters, and applying the function
        // twice gives back the input.
        char[] temp = orig.toCharArray();                    
        for (int i = 0, length = temp.length; i < length; ++i)
            temp[i] = (char) (temp[i] ^ ((int)new char[] {'D', '+', '\\', '=', 'q'}[i%5]));        
        return (new String(temp));
    }   
}
