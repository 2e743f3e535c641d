/*
 * Hosts a native browser control inside an AWT Canvas and exposes it to Java through paired native
 * and wrapper methods. Most wrappers catch UnsatisfiedLinkError and Exception, log them, and
 * return a default such as null, 0 or false. Callbacks from the native side (the protected on*
 * methods) capture the transaction id, build a task and post it to the Swing event thread. There
 * the propagator methods hand the event to the per-category dispatcher fields. Native setup is
 * ordered: the constructor sets up the control, the first addNotify fetches the handle once and
 * initializes or reparents the widget, and removeNotify parks a non-popup control offscreen until
 * the next addNotify brings it back. Visibility inside JTabbedPane, JInternalFrame and lightweight
 * dialogs is handled by swapping in a wrapper panel that paints a snapshot while the canvas is
 * hidden.
 */
package com.melralix.windows;

import com.melralix.History;
import com.melralix.IBrowserCanvas;
import com.melralix.MutableRequestHeaders;
import com.melralix.ProxySetting;
import com.melralix.ScrollBarInfo;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.windows.Document;
import com.melralix.dom.windows.Element;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;
import com.melralix.event.DragEvent;
import com.melralix.event.HistoryListener;
import com.melralix.event.JavascriptEvent;
import com.melralix.event.JavascriptListener;
import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;
import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;
import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;
import com.melralix.event.PrintEvent;
import com.melralix.event.PrintListener;
import com.melralix.event.PromptEvent;
import com.melralix.event.PromptListener;
import com.melralix.event.ProtocolEvent;
import com.melralix.event.ProtocolListener;
import com.melralix.event.WindowEvent;
import com.melralix.event.internal.DragManager;
import com.melralix.event.internal.JavascriptManager;
import com.melralix.event.internal.PromptManager;
import com.melralix.event.internal.ProtocolManager;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class NativeBrowserCanvas extends Canvas implements FocusListener, AWTEventListener, InternalFrameListener,ComponentListener,HierarchyBoundsListener,ChangeListener,WindowListener,ContainerListener
{
   protected static final String PRODUCT_NAME="";
   protected static final String COMPANY_NAME="";
   /**
    * Kept equal to the inverse of the last argument given to disableCache, which sends the same
    * inverse to the native preference.
    */
   protected boolean enableCache=true;
   /**
    * Set to true here and again in initBrowser; getJavascriptEnabled reports it.
    */
   protected boolean javaScriptEnabled=true;
    

   /**
    * initBrowser passes the negation of this to disableClipping, and reclipWindow only recomputes
    * the clip region while it is true.
    */
   private boolean clippingEnabled=true;
   private boolean pendingRepaint=false;
   private boolean movedOffscreen=false;
   /**
    * True until the first addNotify has run the one-time handle and widget setup; it is cleared
    * right after the native handle is fetched.
    */
   private boolean needsHandleInit = true;
   /**
    * Set only by the popup constructor. It makes addNotify call reparentControl instead of
    * initWidget, and lets onPopupSize forward size requests.
    */
   private boolean usePopupSize = false;
   /**
    * Sent to the native clip call as 1 or 0, reported by isPopup, and keeps removeNotify from
    * moving the control offscreen.
    */
   private boolean popup=false;
   
   /**
    * Becomes true only after initWidgetNative returns without throwing; markInited sets it under
    * the instance lock.
    */
   protected boolean isInited=false;

   /**
    * Remembers the last editing mode requested through setHTMLEditingMode.
    * networkDocumentStopPropogator uses it to turn editing back on after each document stop for
    * MozillaBrowserCanvas.
    */
   protected boolean isEdit=false;
   
   /**
    * Visibility most recently requested by callers through setVisible. The tab and hierarchy logic
    * never shows the canvas when this is false, even if the containing tab is selected.
    */
   boolean visibleRequested = true;

   protected static String dllPath= new String();
   /**
    * Option values passed as the second argument of execCommand alongside a numeric command; copy
    * uses CMDOPT_DONTPROMPT, the other edit commands CMDOPT_DODEFAULT.
    */
   protected static final int CMDOPT_DODEFAULT=0;
   protected static final int CMDOPT_PROMP=1;
   protected static final int CMDOPT_DONTPROMPT=2;
   protected static final int CMDOPT_SHOWHELP=3;

   /**
    * Zero means no handle has been fetched yet. addNotify fills it once, and fetches it again
    * after an offscreen move.
    */
   private int m_Handle=0; // cached control handle
   /**
    * Zero for the primary constructor, the supplied id for popups, and replaced later by
    * controlCreated. It is passed with native element handles when Element objects are built for
    * mouse and drag events.
    */
   private int ControlID;
   private String m_strBrowserType;
   
   protected boolean m_bAllowPopups=true;
   protected History browseHistory=new History();
   protected Dimension prefSize=new Dimension(200,200);

   /**
    * Scroll step in pixels used by the Scrollable-style increment methods. It is a divisor in
    * getScrollableUnitIncrement, so it must stay nonzero.
    */
   private int scrollUnit=1;


    private static boolean debugEnabled = false;
    
    
    //error reporting
    
    public static final long CERROR_DIAGNOSTICS = 1;
    
    /**
     * These error flags are single bits combined in errorHandlingFlags. CERROR_REPORTEXCEPTION
     * makes logException print exception messages.
     */
    public static final long CERROR_THROWEXCEPTIONS = 2;
    
    public static final long CERROR_REPORTEXCEPTION = 4;
    /**
     * Static, so setting or clearing flags through any canvas changes error reporting for every
     * canvas in the process.
     */
    private static long errorHandlingFlags  = 0; //default value
    
    boolean reservedState=false;
    
    /**
     * The navigation flags are distinct powers of two and can be combined with bitwise OR; for
     * example navNoHistory|navNoReadFromCache gives 6.
     */
    public static final int navOpenInNewWindow = 1;
    
    public static final int navNoHistory = 2;
    
    public static final int navNoReadFromCache = 4;
    
    public static final int navNoWriteToCache = 8;
    
    public static final int navAllowAutosearch = 16;
    
    public static final int navBrowserBar = 32;
    
    public static final int navHyperlink = 64;
    
    public static final int navEnforceRestricted = 128;
    
    /**
    * Proxy settings, one entry per protocol.
    */

    protected ProxySetting[] proxyServers=new ProxySetting[6];
    /**
     * Records the outcome of the last enableProxy or disableProxy call on this object and is not
     * read back from native code. The proxyServers slots are ordered by initProxy as HTTP, FTP,
     * HTTPS, SOCKS, GOPHER and ALL at indexes 0 to 5.
     */
    protected boolean proxyEnabled;
    
    
    /**
     * Maps the Integer ids issued by makeImageUrl to their images. imgcount only ever increases,
     * so an id is never handed out twice by the same canvas.
     */
    protected java.util.HashMap imgmap=new HashMap();
    protected int imgcount=0;
    
    
    //event managers
    
    protected BrowserEventDispatcher browserManager=new BrowserEventDispatcher();
    /**
     * Each propagator method below routes its event through exactly one of these dispatcher or
     * manager fields; listeners are added and removed through the matching add/remove methods.
     */
    protected NetworkEventDispatcher networkManager=new NetworkEventDispatcher();   
    protected ProtocolManager protocolManager=new ProtocolManager();
    protected JavascriptManager jsManager=new JavascriptManager();
    protected MouseEventDispatcher mouseManager=new MouseEventDispatcher();
    protected KeyEventDispatcher keyManager=new KeyEventDispatcher();
    protected PrintEventDispatcher printManager=new PrintEventDispatcher();
    protected WindowEventDispatcher windowManager=new WindowEventDispatcher();
    protected DomEventDispatcher domManager=new DomEventDispatcher();
    protected PromptManager promptManager=new PromptManager();
    protected DragManager dragManager=new DragManager();

    private boolean reservedOption=true;

    private boolean reservedMode=false;
    
    boolean reservedEnabled=true;
    
    boolean reservedReset=false;
    
    /**
     * Set once enableJInternalFrame has wrapped the canvas. addNotify then skips the offscreen
     * reparenting, and removeNotify does nothing at all.
     */
    boolean embeddedInFrame=false;
    private NetworkAdapter networkListener=null;
    
    
    /**
     * Shared by the internal-frame, lightweight-dialog and window-ancestor code.
     * findWindowAncestor overwrites it with the nearest Window, while the wrapping code sets it to
     * the direct parent before using it.
     */
    Container parentContainer;
    /**
     * -99 means the canvas has not yet been located among its parent's children. The snapshot and
     * activation paths treat -99 as "not wrapped" and do nothing. No code shown resets it to -99
     * once an index is found.
     */
    int componentIndex=-99;
    
    static int reservedCount=0;
    boolean reservedActive=true;
    /**
     * Panel that takes the canvas's slot in its parent and holds the canvas at
     * BorderLayout.CENTER. setBuffered gives it a snapshot to paint while the native canvas is
     * hidden, and setBuffered(null) clears it.
     */
    BufferedCanvasPanel frameWrapper=null;
    JInternalFrame internalFrame=null;

    boolean reservedReady=true;
    
    /**
     * Set when internalFrameDeactivated hid the canvas behind a snapshot. internalFrameActivated
     * only shows the canvas again when this is set.
     */
    boolean hiddenByDeactivate=false;
    
    /**
     * Nesting depth of showingLightWeightDialog calls. The snapshot swap happens only on the 0 to
     * 1 transition, and the restore only on the 1 to 0 transition.
     */
    int lightWeightDepth=0;
    
    /**
     * closing is set by internalFrameClosing. wasVisible records whether the canvas was visible
     * when its internal frame was last deactivated, and activation uses it.
     */
    boolean closing=false;
    boolean wasVisible=true;
    /**
     * Document objects returned by getDocument. It is cleared at each download begin and searched
     * by native pointer when scroll events arrive.
     */
    protected Vector documents=new Vector();
    boolean reservedFlag=false;
    Window ownerWindow=null;
    /**
     * Static, so the list of registered schemes keeps growing across every canvas and every
     * registerProtocol call in the process.
     */
    static String registeredProtocols="";
    public static int depthCounter;
    public static int m_depthCounter;

    /**
     * Delegates to the String overload through url.toString(), so a null URL throws
     * NullPointerException here before any native call.
     */
    public void loadURL(URL url){
       loadURL(url.toString());
     }
        
    synchronized void markInited(){
        isInited=true;
    }

    public String getProductName() {
        return xorDecode("");
    }

    public String getCompanyName() {
        return xorDecode("");
    }

    /**
     * Comes from BrowserFactory rather than the native library, so it is available even when the
     * native library failed to load.
     */
    public String getVersion(){
        return BrowserFactory.getMelralixVersion();
    }
    
    public native static String getIEVersionNative ();
    
    public native String getMozillaVersionNative();
    public native String getMelraLixVersionNative();
    
    public static native void setAllowKeyboardInput(boolean _allow);
    public static native boolean getAllowKeyboardInput();
    
    
    /**
     * Returns null when the native library is not linked or the native call throws; the error is
     * logged rather than rethrown.
     */
    public static String getIEVersion(){
    	String f = null; 
    	try{
    		f = getIEVersionNative();
    	}catch(UnsatisfiedLinkError l){
    		logLinkError(l);
    	}catch(Exception fv){
    		logException(fv);
    	}
    	return f;	
    }
    
    public String getMozillaVersion(){
    	String f = null;
    	try{
    		f= getMozillaVersionNative();
    	}catch(UnsatisfiedLinkError l){
     		logLinkError(l);
    	}catch(Exception fv){
    		logException(fv);
    	}
    	return f;
    }

    /**
     * Same pattern as getIEVersion: any failure is logged and null is returned.
     */
    private String getMelraLixVersionSafe(){
    	String f = null;
    	try{
    		f = getMelraLixVersionNative();
    	}catch(UnsatisfiedLinkError l){
    		logLinkError(l);
    	}catch(Exception fv){
    		logException(fv);
    	}
    	return f;
    }
    /**
     * Builds four lines, each a fixed prefix followed by one version value and a newline. A null
     * native version appears as the text "null" through string concatenation.
     */
    public String getMelraLixVersion(){
        String version;
        version = xorDecode("") + this.getVersion() 
         + "\n" + xorDecode("") + this.getMelraLixVersionSafe()+"\n"
         + xorDecode("") + this.getMozillaVersion() + "\n"
                 + xorDecode("") + this.getIEVersion() + "\n";
        return version;
    }
    public synchronized static native void setKeyCodeStateNative(int keycode,int modifier,boolean DownUpPress);
    
    /**
     * Unlike most wrappers, a missing native library is ignored silently here; only other
     * exceptions reach logException.
     */
    public synchronized static void setKeyCodeState(int keycode, int modifier, boolean DownUpPress){
    	   try{
    		   setKeyCodeStateNative(keycode,modifier,DownUpPress);
    	   }
    	   catch(UnsatisfiedLinkError ul){
    	   }
    	   catch(Exception e){
    		 logException(e);
    	   }
    }
    
    // Replaces slashes with the platform separator after the marker (or from the start if absent)
    private static String convertSeparators(String _in){
    	// The marker is matched case-insensitively, and only its first occurrence counts.
    	// Characters before and inside the marker are left as they are. Both '/' and '\\' after it
    	// become File.separatorChar.
    	String marker=xorDecode("");
    	int start=_in.toLowerCase().indexOf(marker.toLowerCase());
    	// Moves start onto the marker's last character so the loop's start+1 begins just after it.
    	// For example, a 4-character marker found at index 2 gives start 5, and conversion begins
    	// at index 6. When the marker is absent, start stays -1 and conversion begins at index 0.
    	if(start>=0){start+=marker.length()-1;}
    	char[] res=_in.toCharArray();
    	for(int i=start+1;i<res.length;i++){
    		char one=res[i];
    		if(((one=='/')|| one=='\\')){res[i]=File.separatorChar;}
    	}
    	return new String(res);
    }
    
	public static synchronized native void initPathsNative(String browsername,String profile,String key_profile,String key_none);
	/**
	 * Only the browser path and profile path get separator conversion; the two key arguments reach
	 * native code unchanged.
	 */
	public static synchronized void initPaths(String browsername,String profile,String key_profile,String key_none){
		   try{
			   initPathsNative(convertSeparators(browsername),convertSeparators(profile),key_profile,key_none);
		   }
		   catch(UnsatisfiedLinkError ul){
		    logLinkError(ul);
		   }
		   catch(Exception e){
			   logException(e);
		   }
	}

	public static synchronized native void initPathsWithProfileNative(String browsername, String profile, String key_profile,
			String key_none, String default_profile);
	
	/**
	 * As initPaths, with default_profile also passed through without separator conversion.
	 */
	public static synchronized void initPathsWithProfile(String browsername,String profile, String key_profile, String key_none, String default_profile){
	   try{
		   initPathsWithProfileNative(convertSeparators(browsername),convertSeparators(profile),key_profile, key_none,default_profile);
	   }
	   catch(UnsatisfiedLinkError ul){
	    logLinkError(ul);
	   }
	   catch(Exception e){
		   logException(e); 
	   }
	}
	
	/** 
	 * Returns a string containing the dll path.
	 */
	public synchronized native static String getDllPathNative(); 
    
	public static synchronized String getDllPath(){
  	   String s=null;
  	   try{
  		   s=getDllPathNative();
  	   }catch(UnsatisfiedLinkError l){
  	     logLinkError(l);
  	   }catch(Exception e){
  		   logException(e);
  	   }
    return s;
  } 
	
	/**
	 * Edit commands go through execCommand with fixed numeric command codes; a native failure is
	 * logged, and execCommand's return value is ignored here.
	 */
	public void copy(){
		execCommand(12,CMDOPT_DONTPROMPT); 
	}
	
	/**
	 * Focus is requested first so the native control holds focus when the select-all command is
	 * executed.
	 */
	public void selectAll()
    {
       grabFocus();
       execCommand(17, CMDOPT_DODEFAULT);
    }

	public void cut()
    {
          execCommand(11, CMDOPT_DODEFAULT);
    }

    public void paste()
    {
        execCommand(13, CMDOPT_DODEFAULT);
    }
	
	private static void printDebugMessage(String message){
    	if(debugEnabled)
    System.out.println(message);
    }
	
	/**
	 * Adds bits with OR; existing bits stay set. Because the field is static, the change applies
	 * to every canvas.
	 */
	public void setErrorHandlingFlags(long _in){
    	 errorHandlingFlags = errorHandlingFlags | _in;
    }
    
	/**
	 * Removes only the given bits; for example, flags 6 cleared with 2 leave 4.
	 */
	public void clearErrorHandlingFlags(long _in){
    	 errorHandlingFlags =  errorHandlingFlags & (~_in);
    }
    
    
	public long getErrorHandlingFlags(){
    	return errorHandlingFlags;
    }
    
    /**
     * Prints the localized message only when the CERROR_REPORTEXCEPTION bit is set; otherwise the
     * exception is dropped without output.
     */
    private static void logException(Exception e){
        if((errorHandlingFlags & CERROR_REPORTEXCEPTION)!=0)
           System.out.println(e.getLocalizedMessage());
        if((errorHandlingFlags & CERROR_THROWEXCEPTIONS)!=0){
        }
    }
    
    
    /**
     * Stores the control id under the instance lock, so getControlID, which uses the same lock,
     * sees the latest value.
     */
    private synchronized  void controlCreated(int controlID ){
    	this.ControlID=controlID;
    }

    public synchronized int getControlID(){
        return ControlID;
    }
    
    public ClassLoader getClassLoader(){
        return getClass().getClassLoader();
    }
    
    protected native void setClipBoundsNative(int x,int y,int width,int height,int popup);
	
	/**
	 * Always prints, whatever errorHandlingFlags holds; link errors are never filtered the way
	 * exceptions are.
	 */
	private static void logLinkError(UnsatisfiedLinkError ul){
        System.out.println(xorDecode("") +ul.getMessage() + "");
    }
	
	/**
	 * Converts the popup flag to 1 or 0 for the native call; failures are logged and the clip
	 * region is left as it was.
	 */
	protected  void setClipBounds(int x,int y,int width,int height,boolean popup){
		try{
			setClipBoundsNative(x,y,width,height,popup?1:0);
		}catch(UnsatisfiedLinkError l){
			logLinkError(l);
		}catch(Exception e){
			logException(e);	
		}
	}
	
    public native void reparentControl(int parentHwnd);
    
    public Dimension getMinimumSize(){
        return new Dimension(1,1);
    }
    
    /**
     * Returns the stored Dimension object itself, so a caller that changes its width or height
     * changes the canvas's preferred size.
     */
    public Dimension getPreferredSize(){
        return prefSize;
    }
    
    /**
     * Replaces the stored object rather than mutating it, so a Dimension returned earlier by
     * getPreferredSize no longer tracks the size.
     */
    public void setPreferredSize(int width, int height){
        prefSize=new Dimension(width,height);
    }
    
    public String getBrowserType(){
        return m_strBrowserType;
    }
    
    /**
     * Primary constructor: native control setup runs before the Java-side wiring, with control id
     * 0 and popup false.
     */
    public NativeBrowserCanvas(String name){
        super();
        ControlID=0;
        popup=false;
        initControl(name);
    	initBrowser(name);
    }
    /**
     * Popup constructor: skips initControl and marks the canvas as a popup. The next addNotify
     * then reparents the existing native control instead of initializing a new widget.
     */
    public NativeBrowserCanvas(String name, int controlID){
        super();
        ControlID=controlID;
        popup=true;
        usePopupSize=true;
        initBrowser(name);
    }
    
    /**
     * Shared Java-side setup for both constructors. It registers the canvas as its own focus and
     * hierarchy-bounds listener, installs a CanvasLayoutListener, and pushes the current clipping
     * preference to native code. It then replaces browseHistory with a new History fed by a
     * HistoryListener, and resets the proxy slots.
     */
    private void initBrowser(String name){
    	m_bAllowPopups=true;
    	m_strBrowserType=name;
        javaScriptEnabled=true;
        addFocusListener(this);
        addHierarchyBoundsListener(this);
        addComponentListener(new CanvasLayoutListener(this));
        disableClipping(!clippingEnabled);
        browseHistory=new History();
        // The HistoryListener receives browser events through browserManager, so browseHistory
        // only records navigations dispatched after this point.
        addBrowserListener(new HistoryListener(browseHistory));
        initProxy();
    }
  
    	public void focusGained(FocusEvent e) {
        }

    public void focusLost(FocusEvent e) {
    }

    /**
     * grabFocus, unGrabFocus and setfocus all end in the same native focus call with true or
     * false.
     */
    public void grabFocus() {
    	try{ 
    		 setfocusNative(true); 
    	}catch(UnsatisfiedLinkError ul){
    		logLinkError(ul);
    	}catch(Exception e){logException(e);}
	
    }
    public void unGrabFocus() {
    	try{
    		  setfocusNative(false);
    	}catch(UnsatisfiedLinkError ul){
           logLinkError(ul);
    	}catch(java.lang.Exception e){
    		logException(e);
    	}
    }
    
    protected native void setfocusNative(boolean value);
    
    /**
     * Sets whether this NativeBrowserCanvas holds focus or not.
     */
    protected void setfocus(boolean value){
        try{
            setfocusNative(value);
        }catch(UnsatisfiedLinkError ul){
            logLinkError(ul);
        }catch(Exception e){
            logException(e);
        }
    }
    
   public void eventDispatched(AWTEvent event){
    }
   
   /**
    * Fills all six slots with fresh ProxySetting objects in the fixed protocol order that
    * setProxyProtocol and getProxyProtocol index by. No native proxy call is made here.
    */
   protected void initProxy(){
	   for(int i=0;i<6;i++)
		   this.proxyServers[i]=new ProxySetting();
	   this.proxyServers[0].setProtocol(ProxySetting.PROTOCOL_HTTP);
	   this.proxyServers[1].setProtocol(ProxySetting.PROTOCOL_FTP);
	   this.proxyServers[2].setProtocol(ProxySetting.PROTOCOL_HTTPS);
	   this.proxyServers[3].setProtocol(ProxySetting.PROTOCOL_SOCKS);
	   this.proxyServers[4].setProtocol(ProxySetting.PROTOCOL_GOPHER);
	   this.proxyServers[5].setProtocol(ProxySetting.PROTOCOL_ALL);
	   proxyEnabled=false;
   }
   
   public Canvas getCanvas(){
	   return this;
   }
   native void initWidgetNative(int parentHWND, int objectID);
   
   /**
    * markInited runs only when the native widget call returns normally, so isInited stays false
    * after a link error or exception.
    */
   private void initWidget(int parentHWND, int objectID){
       try{
           initWidgetNative(parentHWND,objectID);
           markInited();
       }catch(Exception e){
    	   logException(e);
       }catch(UnsatisfiedLinkError ul){
    	   logLinkError(ul);
       }
   }
   
   public native void initControlNative(String name);
   
   /**
    * A failure here is only logged; the constructor continues with initBrowser either way.
    */
   public void initControl(String name){
     try{
     	initControlNative(name);
     }catch(UnsatisfiedLinkError ul){
    	 logLinkError(ul);
     }catch(Exception e){
    	 logException(e);
     }
   }
   
   /**
    * IEBrowserCanvas instances change scroll bars through a preference property, and every other
    * type through the showScrollBarsMoz native method.
    */
   public void showScrollBars(boolean _b){
	   if(this instanceof IEBrowserCanvas)
	      setPrefProperty(xorDecode(""),_b);
	   else
	      showScrollBarsMoz(_b);
    }
   
   public boolean isScrollBarsVisible(){
	   return this.getBoolPrefProperty(xorDecode(""));
   }

   /**
    * The native preference receives the inverse of the argument, and enableCache mirrors that
    * inverse.
    */
   public void disableCache(boolean _b){
	   setPrefProperty(xorDecode(""),!_b);
	   enableCache=!_b;
   }
   
   public native void useDefaultProfileNative(boolean _b);
   
   public void useDefaultProfile(boolean _b){
	   try{
	    useDefaultProfileNative(_b);
	   }catch(UnsatisfiedLinkError l){
		   logLinkError(l);
	   }catch(Exception e){
		   logException(e);
	   }
   }
 
   public synchronized void setDebugMessages(boolean _b){
	   setPrefProperty(xorDecode(""),_b);
   }
    
   public synchronized boolean isDebugMessages(){
	   return getBoolPrefProperty(xorDecode(""));
   }
   
   public synchronized void setStatusBar(boolean _b){
	   setPrefProperty(xorDecode(""),_b);
   }
   
   public void disableHTTPSDialog(boolean _b){
	   setPrefProperty(xorDecode(""),_b);
   }
   
   public boolean getdisableHTTPSDialog(){
	   return getBoolPrefProperty(xorDecode(""));
   }
   
   public synchronized boolean getStatusBar(){
	   return getBoolPrefProperty(xorDecode(""));	   
   }
   
   public synchronized void setPopupParentWindow(boolean _b){
	   setPrefProperty(xorDecode(""),_b);	   
   }
   
   public synchronized boolean getPopupParentWindow(){
	   return getBoolPrefProperty(xorDecode(""));	  
   }
   
   public synchronized void EventsFireStatus(boolean _b){
	   setPrefProperty(xorDecode(""),_b);	  
   }
   
   /**
    * The Java flag is always updated and is what onNewWindow consults; the native preference is
    * only set for IEBrowserCanvas.
    */
   public void allowPopups(boolean _b){
	   m_bAllowPopups=_b;
	   if(this instanceof IEBrowserCanvas)
	      setPrefProperty(xorDecode(""),_b);
   }
   
   public boolean getAllowPopups(){
       return m_bAllowPopups;	
   }
   
   public native void loadURLNative(String _strURL);

   /**
    * Plain navigation; errors are logged and nothing is reported back to the caller.
    */
   public void loadURL(String _strURL){
	   try{
		   loadURLNative(_strURL);
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul); 
	   }catch(Exception e){
		   logException(e);
	   }
   }

   public native String getURLNative();
   
   public String getURL(){
	   String url=null;
	   try{
		url= getURLNative();
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
	   return url;
   }
   
   public native void loadURLNativePost(int target,String _strURL,byte[] data,String headers,String referer);
   
   /**
    * Target, URL, body, headers and referer are passed straight to native code. A null body is
    * replaced by an empty array so native code always receives an array.
    */
   public void loadURL(int target, String _strURL, byte[] data, String Headers,String referer){
       try{
    	   if(data==null) data="".getBytes();
           loadURLNativePost(target,_strURL,data,Headers,referer);   
       }catch(UnsatisfiedLinkError ul) {
    	   logLinkError(ul);
       }catch(Exception e){
    	   logException(e);
       }
   }
   
   /**
    * Encodes the parameters as UTF-8 and posts them to target 0 with a fixed header string and an
    * empty referer.
    */
   public void httpPOST(String toURL, String urlParameters){
	   try{
		   loadURL(0,toURL,urlParameters.getBytes(StandardCharsets.UTF_8),xorDecode(""),"");
	   }catch(UnsatisfiedLinkError ul) {
    	   logLinkError(ul);
       }catch(Exception e){
    	   logException(e);
       }
   }
   
   public void httpPOST(String toURL, File file,String filename){
	   httpPOST(toURL,file,filename,"");
   }
   
   /**
    * Builds a multipart body in memory. The text header holds an optional part for postdata
    * followed by the file part's header, with the field name separator-converted and the file's
    * own name. That text is encoded, the whole file is read, and header bytes, file bytes and
    * trailer are copied into one array. The array is posted with a content type that ends in the
    * boundary.
    */
   public void httpPOST(String toURL, File file,String filename,String postdata){
	   try{
		   String boundary=xorDecode("");
	          
		   String formdata=new String();
		   
		   // The extra form part is added only when postdata is non-empty. postdata must not be
		   // null, and the three-argument overload passes "".
		   if(postdata.length()!=0){
			   formdata+=xorDecode("")+boundary
			       +xorDecode("");
			           formdata+=postdata;
		   }
		   String fieldheader=formdata+xorDecode("")+boundary
		             +xorDecode("")+convertSeparators(filename)
		             +xorDecode("")+file.getName()
		             +xorDecode("")
		             +xorDecode("");
		   byte[] headerBytes=fieldheader.getBytes(xorDecode(""));
	       FileInputStream stream=new FileInputStream(file);
	       BufferedInputStream bufferedStream=new BufferedInputStream(stream);
	       // The file length is taken from available() on the buffered stream before reading, and
	       // readFully then fills exactly that many bytes.
	       int filesize=bufferedStream.available();
	       DataInputStream data=new DataInputStream(bufferedStream);
		   byte[] filedata=new byte[filesize];
		   data.readFully(filedata);
		   data.close();
		   bufferedStream.close();
		   stream.close();
	       String trailer=xorDecode("");
	       // Worked layout: a 100-byte header, a 50-byte file and a 10-character trailer give
	       // newlen 160. The header occupies bytes 0 to 99, the file 100 to 149 and the trailer
	       // 150 to 159.
	       int newlen=headerBytes.length+filesize+trailer.length();
	       byte[] post=new byte[newlen];
	       for(int i=0;i<headerBytes.length;i++){post[i]=headerBytes[i];}
	       int filedataend=newlen-trailer.length();
	       int count=0;
	       for(int i=headerBytes.length;i<filedataend;i++,count++){
		     post[i]=filedata[count];
	       }
	       byte[] trailerBytes=trailer.getBytes(xorDecode(""));
	       count=0;
	       for(int i=filedataend;i<newlen;i++,count++){
	    	   post[i]=trailerBytes[count];
	       }
	       String ct=xorDecode("");
	       loadURL(0,toURL,post,ct+boundary,"");
	   }catch(Exception e){
		   System.out.println(xorDecode(""));
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }
   }


   public native void loadHTMLNative(String _strData,String base);
   

   /**
    * Only for MozillaBrowserCanvas is the base parsed as a URL and normalized through
    * URL.toString(); a malformed base is replaced by a fixed fallback. Other types pass the base
    * unchanged. Link errors are logged; other exceptions are not caught here.
    */
   public void loadHTML(String _strData, String _base){
       try{
    	   String temp_base=_base;
    	    if(this instanceof MozillaBrowserCanvas)
    	       try{
		       URL new_base=new URL(_base);
		       temp_base=new_base.toString();
	        }
	      catch(MalformedURLException me){
	         temp_base=xorDecode("");
	      }
	      loadHTMLNative(_strData,temp_base);
       }catch(UnsatisfiedLinkError ul){
    	   logLinkError(ul);
       }
   }
   
   /**
    * Detects a two-byte UTF-16 byte order mark (-1 is 0xFF and -2 is 0xFE as signed bytes). Such
    * input is decoded as UTF-16 with the mark character prepended to the result. Anything else is
    * decoded with the platform default charset. Every exception is swallowed without logging.
    */
   public void loadHTML(byte[] data, String _base){
	   try{
	       char bom=0;
	       String html;
	       // byte order mark 0xFF 0xFE or 0xFE 0xFF
	       if((data.length>1)&&(((data[0]==-1)&&(data[1]==-2))||((data[0]==-2)&&(data[1]==-1)))){
	              // Takes data[1] as the high byte; sign extension is cut off by the char cast.
	              // For bytes FF FE this gives (char)0xFEFF, and for FE FF it gives (char)0xFFFE.
	              bom=(char)(((data[1]<<8)|(data[0]&0xff)));
	              html=bom+new String(data,StandardCharsets.UTF_16);
	       }
	       else{html=new String(data);}
	       loadHTML(html,_base);
	   }catch(Exception e1){
	   }
   }
   
   /**
    * Reads the stream to its end and does not close it, so closing stays with the caller; every
    * failure is swallowed silently.
    */
   public void loadHTML(InputStream _isData, String _base){
	  try{
		   byte[] data=_isData.readAllBytes();
		   loadHTML(data,_base);
	  }catch(Exception e){
	  }
   }

   public synchronized native void goForwardNative();
   
   /**
    * Only link errors are caught here, so any other exception from native code reaches the caller;
    * goBack and refresh behave the same way.
    */
   public synchronized void goForward(){
	   try{
		   goForwardNative();
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }
   }
   
   public synchronized native void goBackNative();
   
   public synchronized void goBack(){
	   try{
		   goBackNative();
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }
   }
   
   protected synchronized native void refreshNative();
   
   protected synchronized void refresh(){
	   try{
		   refreshNative();
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }
   }
   
   
   public void setScaleMode(boolean _b){
      setPrefProperty(xorDecode(""),_b);
   }
   
   public boolean getScaleMode(){
      return getBoolPrefProperty(xorDecode(""));	  
   }
   
   public void setScale(int _i){
      setPrefProperty(xorDecode(""), _i);	  
   }
   
   public int getScale(){
      return getIntPrefProperty(xorDecode(""));	  
   }
   
   
   /**
    * Stores a new ProxySetting built from the argument in the slot for its protocol, then always
    * applies the server, port and protocol through native code. A protocol that matches no case
    * leaves every slot unchanged but is still sent to native code.
    */
   public void setProxyProtocol(ProxySetting _s){
	   
	   switch(_s.getProtocol()){
	   case ProxySetting.PROTOCOL_HTTP:
		   this.proxyServers[0]=new ProxySetting(_s);
		   break;
	   case ProxySetting.PROTOCOL_FTP:
		   this.proxyServers[1]=new ProxySetting(_s);
		   break;
	   case ProxySetting.PROTOCOL_HTTPS:
		   this.proxyServers[2]=new ProxySetting(_s);
		   break;
	   case ProxySetting.PROTOCOL_SOCKS:
		   this.proxyServers[3]=new ProxySetting(_s);
		   break;case ProxySetting.PROTOCOL_GOPHER:
		   this.proxyServers[4]=new ProxySetting(_s);
		   // PROTOCOL_ALL fills all six slots from the argument, then restores each slot's own
		   // protocol, so the slots keep their fixed protocol order.
		   break;case ProxySetting.PROTOCOL_ALL:
		   for(int i=0;i<6;i++)
			   this.proxyServers[i]=new ProxySetting(_s);
		   this.proxyServers[0].setProtocol(ProxySetting.PROTOCOL_HTTP);
		   this.proxyServers[1].setProtocol(ProxySetting.PROTOCOL_FTP);
		   this.proxyServers[2].setProtocol(ProxySetting.PROTOCOL_HTTPS);
		   this.proxyServers[3].setProtocol(ProxySetting.PROTOCOL_SOCKS);
		   this.proxyServers[4].setProtocol(ProxySetting.PROTOCOL_GOPHER);
		   this.proxyServers[5].setProtocol(ProxySetting.PROTOCOL_ALL);
		   break;
	   }
	   setProxySettings(_s.getServer(),_s.getPort(),_s.getProtocol());
   }
   
   public native void setProxySettingsNative(String host, int port, int protocol);
   
   public void setProxySettings(String host, int port, int protocol){
	   try{
		   setProxySettingsNative(host, port, protocol);
	   }catch(UnsatisfiedLinkError l){
		   logLinkError(l); 
	   }
   }
   
   /**
    * Unmatched protocols, PROTOCOL_ALL included, get a setting built from slot 5. The caller
    * receives a new ProxySetting object rather than the stored one, so replacing the result's
    * fields through setters does not touch the slots.
    */
   public ProxySetting getProxyProtocol(int _prot){
	   ProxySetting result=new ProxySetting(this.proxyServers[5]);
	   switch(_prot){
	     case ProxySetting.PROTOCOL_HTTP:result=new ProxySetting(this.proxyServers[0]);
	                                  break;
	     case ProxySetting.PROTOCOL_FTP:result=new ProxySetting(this.proxyServers[1]);
                                      break;
	     case ProxySetting.PROTOCOL_HTTPS:result=new ProxySetting(this.proxyServers[2]);
	                                    break;
	     case ProxySetting.PROTOCOL_SOCKS:result=new ProxySetting(this.proxyServers[3]);
	                                    break;
	     case ProxySetting.PROTOCOL_GOPHER:result=new ProxySetting(this.proxyServers[4]);
	                                   break;
	   }
	   return result;
   }
   
   public void reload(){
	   refresh();
   }
   
   /**
    * Throws ClassCastException if the runtime subclass does not implement IBrowserCanvas.
    */
   protected IBrowserCanvas getIBrowserCanvas(){
       return (IBrowserCanvas)
               this;    
   }
   
   protected void onJavascriptStatusChange(String _strStatus){

   }
   
   /**
    * These native callbacks only queue work with invokeLater, so listeners run later on the Swing
    * event thread, not on the thread that delivered the callback.
    */
   protected void onTitleChange(String _strTitle){
	   SwingUtilities.invokeLater(new TitleChangeTask(this,_strTitle));
   }       
   
   protected void onWindowClose(){
	   SwingUtilities.invokeLater(new WindowClose(this));
   }

   
   protected void onContextMenu(int x,int y) {
   	  SwingUtilities.invokeLater(new ContextMenuTask(this,x,y));
    }

   
    /**
     * One status-text change queues two tasks, the link change first and the JavaScript status
     * change second; invokeLater preserves that order.
     */
    protected void onStatusTextChange(String _strStatusText){
    	SwingUtilities.invokeLater(new LinkChangePropagator(this,_strStatusText));
    	SwingUtilities.invokeLater(new JavascriptStatusChange(this,_strStatusText));
    }

    
    /**
     * The transaction id is read when the callback arrives, before the task is queued, so
     * listeners see the id current at event time. Any exception is swallowed.
     */
    protected void onProgressChange(int _iProgress,int _iProgressMax){
    try{
    	int txid = getTransactionIdSafe();
     	SwingUtilities.invokeLater(new ProgressPropagator(this,_iProgress,_iProgressMax,txid));     
    }catch(Exception e){;}
    }
   
    
    /**
     * Clearing documents at each download begin means findDocumentByPointer only finds Document
     * objects obtained through getDocument during the current load.
     */
    protected void onDownloadBegin(){
    	documents.clear();
    	int txid = this.getTransactionIdSafe();
    	SwingUtilities.invokeLater(new DocumentLoadTask(this,txid));
    }
    
    protected boolean onBeforeNavigate(String url, String target, String _astrPostData, String headers) {
    	return onBeforeNavigate(url,target,_astrPostData,headers,true);
    }

    /**
     * For every browser type except one fixed name, block-load listeners run synchronously on the
     * calling thread and may veto the navigation. When the navigation is not blocked, a
     * before-navigate task and then a URL-change task are queued. The return value is true only
     * when it is blocked. A null m_strBrowserType throws NullPointerException.
     */
    protected boolean onBeforeNavigate(String url, String target, String _astrPostData, String headers,boolean topFrame) {

    		boolean blocked=false;
    	int txid = this.getTransactionIdSafe();
    	if(!this.m_strBrowserType.equalsIgnoreCase(xorDecode("")))
    	{
        		BrowserEvent e=new BrowserEvent(this);
        		e.setURL(url);
        		e.setTransactionId(txid);
        		//make immediate call and get result  
        		if(browserOnBlockLoadPropogator(e))
        			blocked=true;
    	}
    	  		
    	if(!blocked)
    		{
		    	SwingUtilities.invokeLater(new BeforeNavigateTask(this,url,_astrPostData,target,headers,txid,topFrame));
			    SwingUtilities.invokeLater(new UrlChangeTask(this,url));
    		}
    	return blocked;
    }   


	public PromptEvent createPromptEvent(int dialogType,String caption,String message){
    	return new PromptEvent(this,dialogType,caption,message);
    }
    
    public boolean onPromptDialog(PromptEvent e){
    	return promptOnPromptDialogPropogator(e);
    }
    
    /**
     * Wraps a helper-application prompt as an AllowUnknownFileType PromptEvent whose file name is
     * the URL; listeners answer synchronously through the event's block flag.
     */
    public boolean onPromptHelperAppDialog(String url, String message){
    	PromptEvent e = new PromptEvent(this, PromptEvent.AllowUnknownFileType,xorDecode(""),message);
    	e.setFileName(url);
    	return promptOnPromptDialogPropogator(e);
    }

    protected boolean isPromptListenerEmpty() {
       return promptManager.noListeners();
    }
  
    /**
     * Null URLs, URLs with a fixed prefix and one fixed value are never offered to listeners and
     * are never blocked. Every other URL goes synchronously through the block-load listeners, and
     * the result is their block flag.
     */
    protected boolean onBlockLoad(String _strURL) {
    	boolean blocked=false;
    	if(_strURL!=null && !(_strURL.startsWith(xorDecode(""))) && !(_strURL.equalsIgnoreCase(xorDecode("")) )){
    		BrowserEvent e = new BrowserEvent(this);
    		e.setURL(_strURL);
    		if(browserOnBlockLoadPropogator(e))
    		    blocked=true;
    	}
    	return blocked;
    }

    
    /**
     * Inverts the listeners' verdict: the result is true when no listener blocked the dialog, so
     * native code may show it.
     */
    protected boolean onJavaScriptDialog(String message,String caption){
    	JavascriptEvent e= new JavascriptEvent(this);
    	e.setCaption(caption);
    	e.setMessage(message);
        boolean blocked = promptOnJavaScriptDialogPropogator(e);
        return !blocked;
    }

    
    protected void onNavigateError(String _strURL, String _strFrame, int statusCode) {
           int txid = getTransactionIdSafe();
	       SwingUtilities.invokeLater(new NavigateErrorPropagator(this,_strURL,_strFrame,statusCode,txid));
    }

    /**
     * If popups are disallowed or any window listener is registered, a NewWindowPropagator with a
     * 640x480 size is queued so listeners handle the child window. Otherwise a PopupSpawner is
     * queued. For example, popups allowed with zero listeners gives PopupSpawner, and popups
     * allowed with one listener gives the propagator.
     */
    protected void onNewWindow(int childControlID){
    	Vector v=windowManager.getListeners();
    	if((!m_bAllowPopups)||((v.size()!=0))){
    		SwingUtilities.invokeLater(new NewWindowPropagator(this,640,480,childControlID));
    	}
    	else
    		SwingUtilities.invokeLater(new PopupSpawner(this,childControlID));
    	
    	
    }

    /**
     * Popup size requests are forwarded only by canvases built with the popup constructor; others
     * ignore them.
     */
    protected void onPopupSize(int width, int height){
    	if(this.usePopupSize)
    		SwingUtilities.invokeLater(new WindowSizePropagator(this,width,height));
    }
    
    /**
     * IEBrowserCanvas flushes its print orientation before the completion task is queued.
     */
    protected void onDocumentComplete(String url)
    {
    	if(this instanceof IEBrowserCanvas)
    		((IEBrowserCanvas)this).flushPrintOrientation();
    	// fire after load html or url
    	int txid = this.getTransactionIdSafe();
    	SwingUtilities.invokeLater(new DocumentStopTask(this,txid,url));
    }
    
    protected void onHTTPResponse(int status, String statusText,String astrHeader, String sURL,String requestHeaders)
    {
    		int txid = this.getTransactionIdSafe();
    		SwingUtilities.invokeLater(new NetworkResponsePropagator(this,astrHeader,status,statusText,txid,requestHeaders,sURL));    
    	}
    
    
  protected void onHTTPResponse(int status, String statusText,String astrHeader, String sURL,String requestHeaders,byte[] certificate){
    	
		int txid = this.getTransactionIdSafe();
		SwingUtilities.invokeLater(new NetworkResponsePropagator(this,astrHeader,status,statusText,txid,requestHeaders,sURL,certificate));
    }
    
    protected void onNavigationCancelled(String url,String _astrPostData, String headers, String target)
    {
		int txid = this.getTransactionIdSafe();
    	SwingUtilities.invokeLater(new NavigationCanceledPropagator(this,url,_astrPostData,target,headers,txid));
    }

    protected void onPrintStatus(int status){
        SwingUtilities.invokeLater(new PrintStatusPropagator(this,status));
    }

    protected void onShowFileDialog(String url){
    	           
    }

    
//  ##################### Web Page Events    	
    
    protected void onClick(int x, int y, int button){
    	SwingUtilities.invokeLater(new MouseEventPropagator(this,MouseEventPropagator.DOMCLICK,button,x,y));
    }
 
    /**
     * The overloads with a link handle wrap it in an Element tied to this canvas's ControlID, so
     * listeners receive the element under the mouse.
     */
    protected void onClick(int x, int y, int button,int linkHandle){
    	Element e= new Element(linkHandle,this.ControlID);
    	SwingUtilities.invokeLater(new MouseEventPropagator(this,MouseEventPropagator.DOMCLICK,button,x,y,e));
    }
    
    protected void onDblClick(int x, int y, int button){
    	SwingUtilities.invokeLater(new MouseEventPropagator(this,MouseEventPropagator.DOMDBLCLICK,button,x,y));
    }
    
    protected void onDblClick(int x, int y, int button,int linkHandle){
    	Element e= new Element(linkHandle,this.ControlID);
    	SwingUtilities.invokeLater(new MouseEventPropagator(this,MouseEventPropagator.DOMDBLCLICK,button,x,y,e));
    }
    
    protected void onMouseDown(int x, int y, int button){
    	SwingUtilities.invokeLater(new MouseEventPropagator(this,MouseEventPropagator.DOMMOUSEDOWN,button,x,y));
    }
    
    protected void onMouseDown(int x, int y, int button,int linkHandle){
    	Element e= new Element(linkHandle,this.ControlID);
    		
    	SwingUtilities.invokeLater(new MouseEventPropagator(this,MouseEventPropagator.DOMMOUSEDOWN,button,x,y,e));
    }
    
    protected void onMouseMove(int x, int y, int button){
    	SwingUtilities.invokeLater(new MouseEventPropagator(this,MouseEventPropagator.DOMMOUSEMOVE,button,x,y));
    	return;
    }
    

    
    protected void onMouseUp(int x, int y, int button){
    	SwingUtilities.invokeLater(new MouseEventPropagator(this,MouseEventPropagator.DOMMOUSEUP,button,x,y));
    }
    
    protected void onMouseUp(int x, int y, int button,int linkHandle){
    	Element e= new Element(linkHandle,this.ControlID);
    	SwingUtilities.invokeLater(new MouseEventPropagator(this,MouseEventPropagator.DOMMOUSEUP,button,x,y,e));
    }
    
    /**
     * DOM form callbacks build the Element from the controlID argument rather than this canvas's
     * ControlID.
     */
    protected void onDomCheckBoxChecked(int handle,int controlID){
    	Element e = new Element(handle,controlID);
    	SwingUtilities.invokeLater(new DomElementEventPropagator(this,DomElementEventPropagator.CHECKBOX_CHECKED,e));
    }
    
    protected void onDomCheckBoxUnchecked(int handle,int controlID){
      	Element e = new Element(handle,controlID);
      	SwingUtilities.invokeLater(new DomElementEventPropagator(this,DomElementEventPropagator.CHECKBOX_UNCHECKED,e));
    }
       
    protected void onDomRadioSelected(int handle,int controlID){
     	Element e = new Element(handle,controlID);
    	SwingUtilities.invokeLater(new DomElementEventPropagator(this,DomElementEventPropagator.RADIO_SELECTED,e));
    }
   
    protected void onDomInputTextChanged(int handle,int controlID){
    	Element e = new Element(handle,controlID);
    	SwingUtilities.invokeLater(new DomElementEventPropagator(this,DomElementEventPropagator.INPUT_TEXT_CHANGED,e));
    }
  
    protected void onDomButtonClicked(int handle,int controlID){
    	Element e = new Element(handle,controlID);
    	SwingUtilities.invokeLater(new DomElementEventPropagator(this,DomElementEventPropagator.BUTTON_CLICKED,e));
    }
    
    protected void onDropdownChanged(int handle,int controlID){
    	Element e = new Element(handle,controlID);
    	SwingUtilities.invokeLater(new DomElementEventPropagator(this,DomElementEventPropagator.DROPDOWN_CHANGED,e));
    }
    

    
    /**
     * Each drag callback builds an Element from the native handle and this canvas's ControlID
     * before queuing the matching drag task.
     */
    protected void onDragEnter(int link){
    	Element e = new Element(link,this.ControlID);
    	SwingUtilities.invokeLater(new DragEventPropagator(this,DragEventPropagator.DRAG_ENTER,e));
    }
    
    protected void onDragOver(int link){
    	Element e = new Element(link,this.ControlID);
    	SwingUtilities.invokeLater(new DragEventPropagator(this,DragEventPropagator.DRAG_OVER,e));
    }
    
    protected void onDragExit(int link){
    	Element e = new Element(link,this.ControlID);
    	SwingUtilities.invokeLater(new DragEventPropagator(this,DragEventPropagator.DRAG_EXIT,e));
    }
    
    /**
     * The drop moniker is passed through to the DragEventPropagator unchanged.
     */
    protected void onDragDrop(int link,String moniker){
    	Element e = new Element(link,this.ControlID);
    	SwingUtilities.invokeLater(new DragEventPropagator(this,DragEventPropagator.DRAG_DROP,e,moniker));
    }
    
    protected void onDragGesture(int link){
    	Element e = new Element(link,this.ControlID);
    	SwingUtilities.invokeLater(new DragEventPropagator(this,DragEventPropagator.DRAG_GESTURE,e));
    }
    
    /**
     * Key callbacks carry modifiers, key code and character to the event thread unchanged;
     * conversion to KeyEvent happens in KeyEventPropagator.
     */
    protected void onKeyDown(int modifiers,int keyCode,char keyChar){
    	SwingUtilities.invokeLater(new KeyEventPropagator(this,KeyEventPropagator.DOMKEYDOWN,modifiers, keyCode,keyChar));
    }

    protected void onKeyUp(int modifiers,int keyCode,char keyChar){
    	SwingUtilities.invokeLater(new KeyEventPropagator(this,KeyEventPropagator.DOMKEYUP,modifiers,keyCode,keyChar));
    }
    
    protected void onKeyPress(int modifiers,int keyCode,char keyChar){
    	SwingUtilities.invokeLater(new KeyEventPropagator(this,KeyEventPropagator.DOMKEYPRESS,modifiers, keyCode,keyChar));
    }

    
    public synchronized native void stopLoadNative();
    
    public synchronized void stopLoad(){
    	try{
        stopLoadNative(); 
    	}catch(UnsatisfiedLinkError ul){
    		logLinkError(ul);
    	}catch(Exception e){
    		logException(e);
    	}
    }
   
   public native void saveToFileNative(String filename); 
   
   /**
    * Converts separators, then deletes any existing file before the native save, so a failed save
    * can still leave no file behind. The result of delete is ignored.
    */
   public void saveToFile(String filename){
       try{
		   filename=convertSeparators(filename);
		   File file=new File(filename); 
		   if(file.exists()) file.delete();
		   saveToFileNative(filename);
       }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
	  
   }
   
   public native void saveToPageNative(String filename); 
   
   public void saveToPage(String filename){
	   try{
		 saveToPageNative(convertSeparators(filename));
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
   }
   
   public native void cancelSaveNative(); 
  
   public void cancelSave(){
	   try{
		 cancelSaveNative();
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
   }
   
   public native void openFileWithAppNative(String filename,String link);
   
   public void openFileWithApp(String filename,String link){
	   try{
		   openFileWithAppNative(convertSeparators(filename),convertSeparators(link));
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
   }
   
   
   public native int printPreviewNative();
   
   public int printPreview(){
	   int result=0;
	   try{
		   result=printPreviewNative();
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
	   return result;
   }
   
   /**
    * For one fixed browser type, printing uses execCommand with command 6 and the dialog value as
    * the command option. Every other type prints to the default printer.
    */
   public void print(int dialog){       
	  try{
	      if(getBrowserType().equals(xorDecode(""))){
	    	  execCommand(6,dialog);
	    	  return;
	      }
	      print(dialog,getDefaultPrinterName());
	  }catch(Exception e){logException(e);}   
   }
   
   public native void printNative(int dialog, String printer,String header,String footer);
   
   public void print(int dialog, String printer,String header, String footer){
	   try{
		   printNative(dialog,printer,header,footer);
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
   }
   
   public void print(int dialog,String header, String footer){
	   String printer=getDefaultPrinterName();
	   try{
		   print(dialog,printer,header,footer);
	   }catch(Exception e){logException(e);}
   }
   
   public native void printNative(int dialog, String printer);
   
   public void print(int dialog,String printer){
	   try{
		   printNative(dialog,printer);
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
   }
   
   public synchronized native String[] getPrinterNamesNative();

   public synchronized String[] getPrinterNames(){
	   String[] names=null;
	   try{
		   names=getPrinterNamesNative();
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
	   return names;
   }   
   
   protected native int execCommandNative(int command,int option);
   
   /**
    * Returns 0 when the native call fails, so a caller cannot tell a failure from a native result
    * of 0.
    */
   protected int execCommand(int command,int option){
	   int temp=0;
	   try{
		   temp=execCommandNative(command,option);
	   }catch(UnsatisfiedLinkError ul){
		   logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
	   return temp;
   }
   
   
    public native void showAboutBoxNative();
    
    public void showAboutBox(){
    	try{
    		showAboutBoxNative();
    	}catch(UnsatisfiedLinkError ul){
    		logLinkError(ul);
    	}catch(Exception e){
    		logException(e);
    	}
    }
    
	protected native int getHandleNative();
    
	protected int getHandle(){
    	int temp=0;
    	try{
    		temp=getHandleNative();
    	}catch(UnsatisfiedLinkError ul){
    		logLinkError(ul);
    	}catch(Exception e){
    		logException(e);
    	}
		return temp;
    }
  
        
    public synchronized native byte[] getFullBinaryPOSTDataNative();
    
    public synchronized byte[] getFullBinaryPOSTData(){
    	byte[] b=null;
    	try{
    		b= getFullBinaryPOSTDataNative();
    	}catch(UnsatisfiedLinkError ul){
    		logLinkError(ul);
    	}catch(Exception e){
    		logException(e);
    	}
    	return b;
    }
    
    public synchronized native void destroyNative();
    
    public synchronized void destroy(){
    	try{
    		destroyNative();
    	}catch(UnsatisfiedLinkError ul){
    		logLinkError(ul);
    	}catch(Exception e){
    		logException(e);
    	}
    }
    

    /**
     * Destruction also runs from finalization, after super.finalize, on whatever thread runs
     * finalizers.
     */
    protected void finalize() throws Throwable{
    	super.finalize();    
    	try {
    	  destroy();
    	}
    	catch (Exception e) {
    	    logException(e);
    	}
    }

    public native void makeimageurlNative(int index,BufferedImage img);
        
    public void makeimageurl(int index,BufferedImage img){
    	try{
    		makeimageurlNative(index,img);
    	}catch(UnsatisfiedLinkError ul){logLinkError(ul);
    	}catch(Exception e){ logException(e);}
    }
    
    /**
     * Issues the next id, keeps the image in imgmap, hands both to native code, and returns the id
     * as a decimal string. The first call returns "0" and the second "1"; removeImage expects that
     * string back. If an exception occurs the counter has still advanced.
     */
    public String makeImageUrl(BufferedImage img){
    	String out=null;
    	try{
    		Integer ii=new Integer(this.imgcount++);
    		imgmap.put(ii,img);
            this.makeimageurl(ii.intValue(),img);
            out= ii.toString();
    	}catch(Exception e){
    		logException(e);
    	}
    	return out;
    }
    
    /**
     * Parses the id back to an Integer; a non-numeric string raises NumberFormatException, which
     * is logged. Only the Java-side map entry is removed; no native call is made.
     */
    public void removeImage(String index){
       try{
    	   Integer ii=new Integer(index);
           imgmap.remove(ii);
       }catch(Exception e){logException(e);}
    }
     
    public synchronized native void setHTMLEditingModeNative(boolean _b);
    
    public synchronized void setHTMLEditingMode(boolean _b){  
    	try{
    	 // isEdit is recorded before the native call, so the requested mode is remembered even if
    	 // the native call fails.
    	 this.isEdit=_b;
         setHTMLEditingModeNative(_b);
    	}catch(UnsatisfiedLinkError ul){
        	logLinkError(ul);
	   }catch(Exception e){
		   logException(e);
	   }
    }
  
    
    public synchronized native boolean getHTMLEditingModeNative();
    
    public synchronized boolean getHTMLEditingMode(){
    	boolean temp=false;
    	try{
    		temp= getHTMLEditingModeNative();
    	}catch(UnsatisfiedLinkError ul){
    		logLinkError(ul);
    	}catch(Exception e){
    		logException(e);
    	}
    	return temp;
    } 
   
    public synchronized void enableDefaultContextMenu(boolean _b){
        try{
          setPrefProperty(xorDecode(""),_b);
         }catch(Exception e){logException(e);}
    }
     
    public synchronized boolean getDefaultContextMenuStatus(){
    	boolean b=false;
        try{
          b=getBoolPrefProperty(xorDecode(""));
        }catch(Exception e){logException(e);}
        return b;
    }
    
    
    //For History
    public History getHistory(){
    	return browseHistory;
    }
        
    //For Proxy
        
    public synchronized  void enableProxy(){
    	    
    	// The flag is set after useProxy, which catches every failure itself, so proxyEnabled
    	// becomes true even when the native call failed; disableProxy works the same way.
    	try{
           useProxy(1);
           proxyEnabled=true;
    	}catch(Exception e){logException(e);}
    }
    
    public synchronized  void disableProxy(){
    	    
    	try{
           useProxy(3);
           proxyEnabled=false;
    	}catch(Exception e){logException(e);}
    }
    
     public boolean isProxyEnabled(){
     	return proxyEnabled;
     }
    
     /**
      * A width or height of zero or less keeps the current size in both dimensions; for example,
      * setSize(0,300) changes nothing.
      */
     public void setSize(Dimension dim){
         try{
        	 if((dim.width<=0)||(dim.height<=0))
        		 dim=super.getSize();
        	 super.setSize(dim);
         }catch(Exception e){logException(e);}
     }
     
     /**
      * Non-positive sizes fall back to the current bounds' width and height, but the canvas still
      * moves to the new x and y.
      */
     public void setBounds(int x, int y, int width, int height){
    	 try{
            Rectangle rec=new Rectangle(width,height);
            
            if((width<=0)||(height<=0))
                rec=super.getBounds();
            
            super.setBounds(x,y,rec.width,rec.height);
    	 }catch(Exception e){logException(e);}
        }

     public void setSize(int width, int height){
    	 try{
            Dimension dim=new Dimension(width,height);
            if((width<=0)||(height<=0))
                dim=super.getSize();
            super.setSize(dim.width,dim.height);
    	 }catch(Exception e){logException(e);}
     }
     
     public synchronized native  void autoconfigureProxyNative(String url);
     
     public synchronized void autoconfigureProxy(String url){
    	 try{
    		 autoconfigureProxyNative(url);
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
     }
     
     protected synchronized native  void useProxyNative(int value);
     
     protected synchronized void useProxy(int value){
    	 try{
    		 useProxyNative(value);
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
     }
     
     public synchronized native  void setPrefPropertyNative(String key,boolean value);
     
     /**
      * A key equal to one fixed name, compared after lowercasing the key, sets
      * BrowserFactory.defaultEnabled and never reaches native code. Every other key goes to the
      * native preference store. A null key is caught by the outer handler and logged.
      */
     public synchronized void setPrefProperty(String key, boolean value){
    	 try{
         if(key.toLowerCase().equals(xorDecode("")))
        	 BrowserFactory.defaultEnabled=value;
         else{
        	 try{
                 setPrefPropertyNative(key,value);    
        	 }catch(java.lang.UnsatisfiedLinkError l){
             logLinkError(l);
        	 }catch(java.lang.Exception e){
        		 logException(e);
        	 } 
         }
    	 }catch(java.lang.Exception e){
    		 logException(e);
    	 }
     }
     
     public synchronized native  void setPrefPropertyNative(String key,int value);
     
     public synchronized void setPrefProperty(String key, int value){
    	 try{
    		 setPrefPropertyNative(key,value);
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
     }
     
     public synchronized native  void setPrefPropertyNative(String key,  String value);
     
     public synchronized void setPrefProperty(String key, String value){
    	 try{
    		 setPrefPropertyNative(key,value);
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
     }
     
     
     
     public synchronized native  boolean getBoolPrefPropertyNative(String key);
     
     /**
      * The preference getters return false, 0 or null when native code fails, so those values
      * cannot be told apart from real settings.
      */
     public synchronized boolean getBoolPrefProperty(String key){
    	 boolean temp=false;
    	 try{
    	 temp= getBoolPrefPropertyNative(key);
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
    	 return temp;
     }
     
     public synchronized native  int getIntPrefPropertyNative(String key);
    
     public synchronized int getIntPrefProperty(String key){
    	 int temp=0;
    	 try{
    		 temp= getIntPrefPropertyNative(key);
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
    	 return temp;
     }
     
     public synchronized native  String getStringPrefPropertyNative(String key);
     
     public synchronized String getStringPrefProperty(String key){
    	 String temp=null;
    	 try{
    		 temp= getStringPrefPropertyNative(key);
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
    	 return temp;
     }
     
     public synchronized native String getProxyBypassesNative();
     
     public synchronized String getProxyBypasses(){
    	 String temp=null;
    	 try{
    		  temp= getProxyBypassesNative();
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
    	 return temp;
     }
     
     
     public synchronized native void setProxyBypassesNative(String value);
     
     public synchronized void setProxyBypasses(String value){
    	 try{
    		 setProxyBypassesNative(value);
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
     }
     
     public synchronized native void enableCookiesNative();
     
     public synchronized void enableCookies(){
    	 try{
    		 enableCookiesNative();
    	 }catch(UnsatisfiedLinkError ul){
    		  logLinkError(ul);
    	 }catch(Exception e){logException(e);}
     }
     
     public synchronized native void disableCookiesNative();
     
     public synchronized void disableCookies(){
    	 try{
    		 disableCookiesNative();
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
     }
     
     public synchronized native boolean isCookiesEnabledNative();

     public synchronized boolean isCookiesEnabled(){
    	 boolean temp=false;
    	 try{
    		 temp= isCookiesEnabledNative();
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
    	 return temp;
     }
     
     public synchronized native IDocument  getDocumentNative();
     
     /**
      * Each non-null result is tied to this canvas as its owning browser and appended to
      * documents. Repeated calls append again, since Vector.add does not check for duplicates.
      */
     public synchronized IDocument getDocument(){
    	Document document=null;
    	try{
     	    document=(Document)getDocumentNative();//!!!can throw classcast if native getDocumentNative() returns something different from Document
    	    if(document!=null){
    		   document.setOwningBrowser((IBrowserCanvas)this);
    		   addDocument(document); 
    	    }
        }catch(UnsatisfiedLinkError ul){
     	   logLinkError(ul);
        }catch(Exception e){logException(e);}
        return document;
     }
    
     public synchronized native  void setCookieModeNative(int _in);
     
     public synchronized void setCookieMode(int _in){
    	 try{
    		 setCookieModeNative(_in);
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
     }
     
     public synchronized native  void setCookieWarningsNative(boolean _in);
     
     public synchronized void setCookieWarnings(boolean _in){
    	 try{
    		 setCookieWarningsNative(_in);
    	 }catch(UnsatisfiedLinkError ul){
    	      logLinkError(ul);
    	 }catch(Exception e){logException(e);}
     }
     
     public native boolean findInPageNative(String find,boolean up_down,boolean matchcase,boolean wholeWord); 
  
    public boolean findInPage(String find,boolean up_down,boolean matchCase,boolean wholeWord){
	   boolean temp=false;
	   try{
		   temp= findInPageNative(find,up_down,matchCase,wholeWord); 
	   }catch(UnsatisfiedLinkError ul){
	      logLinkError(ul);
	   }catch(Exception e){logException(e);}
	    return temp;
   }
    
   public native int savePageToBitmapImageNative(String filename,boolean mode); 
   
   public int savePageToBitmapImage(String filename, boolean mode){
	   int temp=0;
	   try{
		   filename=convertSeparators(filename);
		   temp= savePageToBitmapImageNative(filename,mode); 
	   }catch(UnsatisfiedLinkError ul){
	      logLinkError(ul);
	   }catch(Exception e){logException(e);}
	   return temp;
   }
   
   public native void addBlockedURLNative(String URL);

   public void addBlockedURL(String URL){
	  try{ 
		  addBlockedURLNative(URL); 
	  }catch(UnsatisfiedLinkError ul){
	      logLinkError(ul);
	  }catch(Exception e){logException(e);}
   }
   
   public native void removeBlockedURLNative(String URL);

   public void removeBlockedURL(String URL){
	  try{
		  removeBlockedURLNative(URL); 
	  }catch(UnsatisfiedLinkError ul){
	      logLinkError(ul);
	  }catch(Exception e){logException(e);}
   }
   
   // AddListener
   
   public void addJavascriptListener(JavascriptListener listener){
       // Listener registration only touches the Java-side managers; no native call is made.
       jsManager.addListener(listener);    
   }

   public void removeJavascriptListener(JavascriptListener listener){
       jsManager.removeListener(listener);       
   }

    //Listeners for BrowserListener

   public void addBrowserListener(BrowserListener listener){
      browserManager.addListener(listener);   
   }

    public void removeBrowserListener(BrowserListener listener){
        browserManager.removeListener(listener);     
    }    
    
   public void addNetworkListener(NetworkListener listener){
      networkManager.addListener(listener);
   }

   public void removeNetworkListener(NetworkListener listener){
       networkManager.removeListener(listener);
    }

   /**
    * This overloads rather than overrides Component.addMouseListener, because it takes the
    * library's MouseListener. Listeners added here get DOM mouse events through mouseManager; the
    * AWT listener list is untouched.
    */
   public void addMouseListener(MouseListener listener){
       mouseManager.addListener(listener);
    }
   
   public void removeMouseListener(MouseListener listener){
        mouseManager.removeListener(listener);
    }
    
   /**
    * As with mouse listeners, this overload feeds keyManager and leaves AWT key listeners alone.
    */
   public void addKeyListener(KeyListener listener){
       keyManager.addListener(listener);
    }

   public void removeKeyListener(KeyListener listener){
        keyManager.removeListener(listener);
   }

   public void addPrintListener(PrintListener listener){
       printManager.addListener(listener);
    }

   public void removePrintListener(PrintListener listener){
        printManager.removeListener(listener);
   }

   /**
    * Takes the library's WindowListener type, distinct from the java.awt.event.WindowListener this
    * class implements for its own window events.
    */
   public void addWindowListener(com.melralix.event.WindowListener listener){
       windowManager.addListener(listener);
   }

   public void removeWindowListener(com.melralix.event.WindowListener listener){
        windowManager.removeListener(listener);
   }

   public void addDOMListener(DOMListener listener){
       domManager.addListener(listener);
   }

   public void removeDOMListener(DOMListener listener){
        domManager.removeListener(listener);
   }

   public void addPromptListener(PromptListener listener){
       promptManager.addListener(listener);
   }

   public void removePromptListener(PromptListener listener){
        promptManager.removeListener(listener);
   }
   
   //Event Propogators
   
    public void browserTitleChangePropogator(BrowserEvent evt){
        browserManager.propogate(browserManager.new TitleChange(),evt);    
    }    
    
    public void browserContextMenuPropogator(BrowserEvent evt){
        browserManager.propogate(browserManager.new ContextMenu(),evt);    
    }

    public void browserNavigationCanceledPropogator(BrowserEvent evt){
        browserManager.propogate(browserManager.new NavigationCancelled(),evt);    
    }

    public void browserBeforeNavigatePropogator(BrowserEvent evt){
        browserManager.propogate(browserManager.new BeforeNavigate(),evt);    
    }

    /**
     * All block-load listeners run synchronously on the calling thread; the result is whatever
     * block flag the event carries afterwards.
     */
    public boolean browserOnBlockLoadPropogator(BrowserEvent evt){
        browserManager.propogate(browserManager.new BlockLoad(),evt);
        return evt.getBlockLoad();
    }
    
    
    
    /**
     * Prompt and JavaScript dialog listeners answer the same way: the block flag on the event
     * after dispatch is the result.
     */
    public boolean promptOnPromptDialogPropogator(PromptEvent evt){
        promptManager.propogate(promptManager.new PromptDialog(),evt);
        return evt.getBlockPromptDialog();
    }
    
    public boolean promptOnJavaScriptDialogPropogator(JavascriptEvent evt){
        jsManager.propogate(jsManager.new JavascriptDialog(),evt);
        return evt.getBlockDialog();
    }

    public void networkProgressChangePropogator(NetworkEvent evt){
        networkManager.propogate(networkManager.new ProgressChange(),evt);    
    }

    public void networkDocumentLoadPropogator(NetworkEvent evt){
        networkManager.propogate(networkManager.new DocumentLoad(),evt);    
    }
    
    /**
     * After listeners see the stop event, a MozillaBrowserCanvas with editing requested is
     * switched back into editing mode through the native call directly, bypassing
     * setHTMLEditingMode.
     */
    public void networkDocumentStopPropogator(NetworkEvent evt){
        networkManager.propogate(networkManager.new DocumentStop(),evt);
        if(this.isEdit&&(this instanceof MozillaBrowserCanvas)){
        	setHTMLEditingModeNative(true);
        }
    }
    	    
    public void networkHTTPResponse(NetworkEvent evt){
        networkManager.propogate(networkManager.new HTTPResponse(),evt);    
    }

    public void networkNavigateErrorPropogator(NetworkEvent evt){
        networkManager.propogate(networkManager.new NavigateError(),evt);    
    }

    /**
     * Click, double-click, move and up events are first dispatched through AWT dispatchEvent and
     * then through mouseManager; mouse-down skips the AWT dispatch. Passing them to dispatchEvent
     * requires these event types to extend AWTEvent.
     */
    public void domClickPropogator(MouseEvent evt){
    	dispatchEvent(evt);
        mouseManager.propogate(mouseManager.new OnClick(),evt);    
    }
  
    public void domDblClickPropogator(MouseEvent evt){
    	dispatchEvent(evt);
        mouseManager.propogate(mouseManager.new OnDoubleClick(),evt);    
    }
 
    public void domMouseDownPropogator(MouseEvent evt){
        mouseManager.propogate(mouseManager.new OnMouseDown(),evt);    
    }
    
    public void domMouseMovePropogator(MouseEvent evt){
    	dispatchEvent(evt);
        mouseManager.propogate(mouseManager.new OnMouseMove(),evt);    
    }
 
    public void domMouseUpPropogator(MouseEvent evt){
    	dispatchEvent(evt);
        mouseManager.propogate(mouseManager.new OnMouseUp(),evt);    
    }

    public void dragEnterPropogator(DragEvent evt){
        dragManager.propogate(dragManager.new OnDragEnter(),evt);    
    }
    
    public void dragOverPropogator(DragEvent evt){
        dragManager.propogate(dragManager.new OnDragOver(),evt);    
    }
    
    public void dragExitPropogator(DragEvent evt){
        dragManager.propogate(dragManager.new OnDragExit(),evt);    
    }
    
    public void dragDropPropogator(DragEvent evt){
        dragManager.propogate(dragManager.new OnDragDrop(),evt);    
    }
    
    public void dragGesturePropogator(DragEvent evt){
        dragManager.propogate(dragManager.new OnDragGesture(),evt);    
    }
    
    
    /**
     * Key events also go through AWT dispatchEvent before keyManager propagation, for key down,
     * key up and key press alike.
     */
    public void domKeyDownPropogator(KeyEvent evt){
    	dispatchEvent(evt);
        keyManager.propogate(keyManager.new OnKeyDown(),evt);    
    }
    
    public void domKeyUpPropogator(KeyEvent evt){
        dispatchEvent(evt);
    	keyManager.propogate(keyManager.new OnKeyUp(),evt);    
    }
    
    public void domKeyPressPropogator(KeyEvent evt){
    	dispatchEvent(evt);
        keyManager.propogate(keyManager.new OnKeyPress(),evt);    
    }
        
    public void browserURLChangePropogator(BrowserEvent evt){
        browserManager.propogate(browserManager.new URLChange(),evt);    
    }
    
    public void browserLinkChangePropogator(BrowserEvent evt){
        browserManager.propogate(browserManager.new LinkChange(),evt);    
    }
    
    public void browserPrintStatusPropogator(PrintEvent evt){
        printManager.propogate(printManager.new StatusChange(),evt);    
    }
    
    public void browserNewWindowPropogator(WindowEvent evt){
        windowManager.propogate(windowManager.new NewWindow(),evt);    
    }
    
    public void browserNewWindowSizePropogator(WindowEvent evt){
    	windowManager.propogate(windowManager.new WindowResize(),evt);
    }
    
    public void browserCloseWindowPropogator(WindowEvent evt){
        windowManager.propogate(windowManager.new WindowDestroy(),evt);    
    }
    
    public void javascriptStatusChangePropogator(JavascriptEvent evt){
       jsManager.propogate(jsManager.new StatusChange(),evt);    
    }

    public void domCheckBoxCheckedPropogator(DOMEvent evt){
        domManager.propogate(domManager.new CheckBoxChecked(),evt);    
    }
    
    public void domCheckBoxUncheckedPropogator(DOMEvent evt){
        domManager.propogate(domManager.new CheckBoxUnchecked(),evt);    
    }
    
    public void domRadioSelectedPropogator(DOMEvent evt){
        domManager.propogate(domManager.new RadioSelected(),evt);    
    }
    
    public void domInputTextChangedPropogator(DOMEvent evt){
        domManager.propogate(domManager.new InputTextChanged(),evt);    
    }
    
    public void domButtonClickedPropogator(DOMEvent evt){
        domManager.propogate(domManager.new ButtonClicked(),evt);
    }
    
    public void domDropdownChangedPropogator(DOMEvent evt){
        domManager.propogate(domManager.new DropdownChanged(),evt);
    }
    
    public Dimension getMaximumSize(){
    	Dimension temp=null;
    	try{
    	   temp= new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
    	}catch(UnsatisfiedLinkError ul){
          logLinkError(ul);
       }catch(Exception e){
 	      logException(e);
        }
        return temp;
    }
    
    protected synchronized native Dimension getWholeViewSize();
    
    /**
     * Reports the preferred size as the viewport size, so a containing scroll pane sizes itself to
     * setPreferredSize values.
     */
    public Dimension getPreferredScrollableViewportSize(){
    	Dimension temp=null;
    	try{
    	       temp= getPreferredSize();
    	}catch(UnsatisfiedLinkError ul){
          logLinkError(ul);
    	}catch(Exception e){
    	      logException(e);
         }
         return temp;
    }
    
    /**
     * Returns the distance to the previous or next multiple of scrollUnit along the chosen axis,
     * or a full unit when already aligned while scrolling back.
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation,int direction){
    	int temp=0;
    	 int point=0;
         if(orientation==SwingConstants.HORIZONTAL){
            point=visibleRect.x;
         }else
            point = visibleRect.y;
        // With scrollUnit 10 and position 25, scrolling back gives 25-20=5 and scrolling forward
        // gives 30-25=5. At position 30, scrolling back gives newPos 0, so a full 10 is returned.
        if(direction<0){
           int newPos = point - (point / scrollUnit)*scrollUnit;
           temp= newPos == 0 ? scrollUnit : newPos;
        }else
            temp= ((point / scrollUnit) + 1)*scrollUnit - point;
        return temp;
    }
    
    /**
     * Scrolls by the visible extent minus one unit, so one unit of the previous view stays in
     * sight.
     */
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation,int direction){
    	if(orientation==SwingConstants.HORIZONTAL)
    		return visibleRect.width - scrollUnit;
    	return visibleRect.height - scrollUnit;
    }
    
    /**
     * Returning false for both axes keeps a viewport from stretching the canvas to its own width
     * or height.
     */
    public boolean getScrollableTracksViewportWidth(){
        return false;
    }
    
    public boolean getScrollableTracksViewportHeight(){
        return false;
    }
    
    /**
     * Sets the unit used by both increment methods; a value of 0 makes getScrollableUnitIncrement
     * divide by zero.
     */
    public void setMaxUnitIncrement(int pixels){
        scrollUnit=pixels;
    }
   
    public native boolean canGoBackNative();
    
    public boolean canGoBack(){
    	boolean temp=false; 
    	try{  
    		temp= canGoBackNative();
    	}catch(UnsatisfiedLinkError ul){
           logLinkError(ul);
    	}catch(Exception e){
    	      logException(e);
         }
    	return temp;
    }
    
    public native boolean canGoForwardNative();
    
    public boolean canGoForward(){
    	boolean temp=false; 
    	try{
    		temp= canGoForwardNative();
    	}catch(UnsatisfiedLinkError ul){
           logLinkError(ul);
    	}catch(Exception e){
    	      logException(e);
         }
    	return temp;
    }
 
    public native void executeScriptNative(String script);
    
    public void executeScript(String script){
    	try{
    	  executeScriptNative(script);
    	}
    	catch(UnsatisfiedLinkError ul){
    	  logLinkError(ul);
    	}
    	catch(Exception ul){
    	  logException(ul);
    	}
    }
    
    public native String executeScriptWithReturnNative(String script);
    
    public String executeScriptWithReturn(String script){
    	String temp=null;
    	try{
    	    temp= executeScriptWithReturnNative(script);
    	}catch(UnsatisfiedLinkError ul){
          logLinkError(ul);
    	}catch(Exception e){
    	      logException(e);
         }
    	return temp;
    }

    public native String getSelectedTextNative();
    
    public String getSelectedText(){
    	String temp=null;
    	try{
    		temp= getSelectedTextNative();
    	}catch(UnsatisfiedLinkError ul){
          logLinkError(ul);
    	}catch(Exception e){
    	      logException(e);
    	}
    	return temp;
    }
    
    public static native void setPOSTInterceptionNative(boolean value);
    
    /**
     * Static, so the setting applies to all canvases. Exceptions other than link errors are
     * ignored without logging; the getter works the same way.
     */
    public static void setPOSTInterception(boolean value){
    	try{
    		setPOSTInterceptionNative(value);
    	}catch(UnsatisfiedLinkError ul){
    		logLinkError(ul);
    	}catch(Exception e){}
    }
    
    public static native boolean getPOSTinterceptionNative();
    
    public static boolean getPOSTinterception(){
    	boolean temp=false;
    	try{
    		temp= getPOSTinterceptionNative();
    	}catch(UnsatisfiedLinkError ul){
    		logLinkError(ul);
    	}catch(Exception e){}
    	return temp;
    }

    public boolean getHTTPSDialog()
    {
    	return false;
    }
    public boolean getJavascriptEnabled(){
       return  javaScriptEnabled; 
    }

    /**
     * Goes through getDocument, so each title lookup also appends the document to documents.
     */
    public String getTitle(){
        String temp="";
        try{
        	IDocument doc=getDocument();
        	if(doc!=null)
                temp=doc.getTitle();
        }catch(Exception e){logException(e);}
        return temp;
    }
  
   public boolean isPopup(){
        return popup;
   }
    
   public void setLicense(String user, String password){
       try{
    	 BrowserFactory.setLicenseData(user, password);
       }catch(Exception e){logException(e);}
   }

   /**
    * Makes six separate native queries and builds the info object from them; any failure returns
    * null instead of a partial result.
    */
   public ScrollBarInfo getScrollBarInfo(){
	   ScrollBarInfo scrollBarInfo=null;
	   try{
	   int totalHeight,currentHeight,yPos,totalWidth,currentWidth,xPos;
	   totalHeight=getScrollBarTotalHeightW();
	   currentHeight=getScrollBarCurrentHeight(); 
	   yPos=getScrollBarYPos();
	   totalWidth=getScrollBarTotalWidth();
	   currentWidth=getScrollBarCurrentWidth(); 
	   xPos=getScrollBarXPos();    
	   scrollBarInfo=new ScrollBarInfo(totalHeight,currentHeight,yPos,totalWidth,currentWidth,xPos);
	   }catch(UnsatisfiedLinkError ul){
	    logLinkError(ul);
	   }catch(Exception e){
		     logException(e);
	   }
	  return scrollBarInfo;   
   }
   
    //native methods        
    
    public final native int getScrollBarTotalHeightW();
    public final native int getScrollBarCurrentHeight();
    public final native int getScrollBarYPos();
    public final native int getScrollBarTotalWidth();
    public final native int getScrollBarCurrentWidth();
    public final native int getScrollBarXPos();
    public final native void showScrollBarsMoz(boolean value);
    
    public final native void scrollToX(int scrollX);
    public final native void scrollToY(int scrollY);
    
    /**
     * First checks whether this canvas lies inside the selected tab of the given pane. If so, it
     * finds the nearest enclosing JTabbedPane. Only when that nearest pane is the given pane does
     * the canvas become visible; when another pane is nearer, it stays hidden. super.setVisible is
     * used so visibleRequested is not changed.
     */
    private void updateTabVisibility(JTabbedPane selectedPane){
    	try{
       	 boolean shouldBeVisible=false;
    	 boolean foundInContainer=false;
    	 Container parent=this.getParent();
    	 Component selectedTab=selectedPane.getSelectedComponent();
    	 // Walks up from the parent until it reaches the selected tab component or runs out of
    	 // ancestors; reaching the tab means the canvas is in the selected tab.
    	 while(parent!=null&&parent!=selectedTab){
    		 parent=parent.getParent();
    	 }
    	 if(parent==selectedTab) foundInContainer=true;
    	 if(foundInContainer){
    		 Container parent2=this.getParent();
    		 Container highestPane=null;
    		 while(parent2!=null&&!(parent2 instanceof JTabbedPane))
    			 parent2=parent2.getParent();
    		 if(parent2 instanceof JTabbedPane){
    			 highestPane=(JTabbedPane)parent2;
    			 if(highestPane!=selectedPane){
    				 Component topTab=((JTabbedPane)highestPane).getSelectedComponent();
    				 parent=this.getParent();
    				 while(parent!=null&&parent!=topTab)
    					 parent=parent.getParent();
    				 if(parent==null||parent==topTab)
    					 foundInContainer=false;
    				 else
        				 foundInContainer=false;
    			 }
    			 else shouldBeVisible=true;
    		 }
    	 }
    	
    	 // Even inside the selected tab, the canvas stays hidden if the caller last asked for it
    	 // to be hidden.
    	 if(shouldBeVisible)
    		shouldBeVisible=this.visibleRequested;
    	 super.setVisible(shouldBeVisible);
    	}catch(Exception e){
	      logException(e);	
    	}
    }
    
    /**
     * Inside a JTabbedPane, visibility follows the tab selection and the canvas starts listening
     * for tab changes. Otherwise the canvas is shown only when v is true and visibility was
     * requested.
     */
    private void updateVisibilityInTabs(boolean v){
    	try{
    	Component parent=this.getParent();
    	while(parent!=null &&!(parent instanceof JTabbedPane))
    		parent=parent.getParent();
    	if(parent instanceof JTabbedPane){
    		 updateTabVisibility((JTabbedPane)parent);
    		 // Registers this canvas as a ChangeListener on every call, so stateChanged runs
    		 // updateTabVisibility each time the selected tab changes.
    		 addTabChangeListener(parent); 
    	}
    	else{
    		if(v)
    		   v=visibleRequested;
    		super.setVisible(v);
    	}
    	}catch(Exception e)
  	    {  		  
   		  logException(e);
  	    }
    }
    
    
    /**
     * Leaves parentContainer at the nearest Window ancestor, or null when there is none, replacing
     * the value the internal-frame code relies on.
     */
    private void findWindowAncestor(){    	
    	parentContainer=this.getParent();
    	while(parentContainer!=null&&!(parentContainer instanceof java.awt.Window)) 
    		parentContainer=parentContainer.getParent();
    	if(parentContainer!=null){
    	}
    	
    }
    
    /**
     * The first call records the parent's visibility, watches any hidden ancestor, applies tab
     * visibility, and fetches the native handle. It then either initializes the widget or
     * reparents an existing popup control, and finds the window ancestor. Later calls for a canvas
     * that removeNotify moved offscreen fetch the handle again and reparent the control back,
     * unless the canvas is wrapped for an internal frame.
     */
    public void addNotify(){
    try{
       super.addNotify();
       boolean v=false;
       if(needsHandleInit){
         Container parent=this.getParent();
         if(parent!=null){
	        v=parent.isVisible();
	        // Stops at the first hidden ancestor or at the root. A hidden ancestor gets this
	        // canvas as a ComponentListener, so componentShown can revalidate once that ancestor
	        // appears.
	        while(parent.getParent()!=null&&parent.isVisible()){
	    	   parent=parent.getParent();
	        }
	        if(parent!=null&&!parent.isVisible())
	    	   parent.addComponentListener(this);
         }   
         updateVisibilityInTabs(v);
         // The handle is fetched only while still 0, and needsHandleInit is cleared only on that
         // path, so the one-time setup repeats on the next addNotify if the handle was already
         // set.
         if(m_Handle==0){
            m_Handle = getHandle();
            needsHandleInit = false;
            // Popup canvases reuse a native control that already exists and only reparent it;
            // other canvases create their widget with the handle and control id.
            if(!this.usePopupSize){
              initWidget(m_Handle,ControlID);
            }
            else
              reparentControl(m_Handle);
         }
         findWindowAncestor();
       }
       // Embedded canvases never leave the screen, so only non-embedded ones take the offscreen
       // return path.
       if(!this.embeddedInFrame)
          if(movedOffscreen){
        	movedOffscreen = false;
		    // The handle is fetched again because the peer was recreated by super.addNotify after
		    // the earlier removal.
		    m_Handle = getHandle();
		    reparentFromOffscreen(m_Handle,this);
		    v=true;
		    this.updateVisibilityInTabs(v);
          }   
    }
    catch(Exception e){logException(e);}
    }
    
    protected native void reparentFromOffscreen(int hwnd, NativeBrowserCanvas nbc);
    
    void addTabChangeListener(Component c){
    try{    	 
    	 if(c instanceof JTabbedPane)
    		((JTabbedPane)c).addChangeListener(this);
    }catch(Exception e){logException(e);}
    }
    
    /**
     * For a non-embedded, non-popup canvas with a handle, the native control is moved offscreen
     * before the peer is removed, so the next addNotify can bring it back. Wrapped canvases skip
     * both steps, including super.removeNotify.
     */
    public void removeNotify(){
    try{    	
    	   if(!embeddedInFrame){
    	     // movedOffscreen keeps a second removeNotify from moving the control again before
    	     // addNotify has restored it.
    	     if (!movedOffscreen &&m_Handle != 0 && !this.isPopup()) {
        	    try {
    			    moveToOffscreen();
    			    movedOffscreen = true;
        	    }catch (UnsatisfiedLinkError ul) {
    	    	    logLinkError(ul);
	    	    }catch (Exception e) {
    		        logException(e);
	    	    }
            }
    	    super.removeNotify();
    	}
    }catch(Exception e){
       logException(e);
    }
  }
    
    protected native void moveToOffscreen();
    
    /**
     * Removes the peer unconditionally, without the offscreen move, and stops receiving window
     * events from ownerWindow when one is set.
     */
    void detachFromWindow(){
    try{
    	super.removeNotify();
    	if(ownerWindow!=null)
    	    ownerWindow.removeWindowListener(this);
    }catch(Exception e){logException(e);}
    }
    
    /**
     * Records the request first so the tab and hierarchy logic can honor it later, then applies it
     * directly.
     */
    public void setVisibleLocal(boolean visible){
    try{   
      this.visibleRequested=visible;
      super.setVisible(visible);
    }catch(Exception e){logException(e);}
    }
    
    
    /**
     * Every external visibility change goes through setVisibleLocal, so visibleRequested always
     * reflects the last call.
     */
    public void setVisible(boolean visible){
    	try{
    		setVisibleLocal(visible);
    	}catch(Exception e){logException(e);}
    }
     
    /**
     * Needs both a parent and a frame. It listens to the frame's internal-frame, component and
     * container events, and finds the canvas's index in its parent. The canvas is then replaced at
     * that index by a BufferedCanvasPanel that holds it, and sized to the parent. When
     * BrowserFactory.defaultEnabled is set, a DocumentCompleteAdapter is also added as a network
     * listener.
     */
    public void enableJInternalFrame(javax.swing.JInternalFrame jif){
      int i=0;
      try{
         parentContainer=this.getParent();
         if(parentContainer!=null) 
         if(jif!=null){
             this.internalFrame=jif;
    	     jif.addInternalFrameListener(this);
    	     jif.addComponentListener(this);
    	     jif.addContainerListener(this);
             while(i<parentContainer.getComponentCount()){
        	   if(parentContainer.getComponent(i)==this){
        		   this.componentIndex=i;
        		   break;
        	   }
        	   i++;
        	}
              // Wrapping happens only when an index is known; a canvas that is not found among its
              // parent's children is left in place and embeddedInFrame stays false.
              if(componentIndex!=-99){
            	 this.embeddedInFrame=true;
            	 // Removing the canvas from its parent calls removeNotify, which does nothing here
            	 // because embeddedInFrame was just set.
            	 parentContainer.remove(this);
            	 this.frameWrapper=new BufferedCanvasPanel(null,this); 
            	 this.frameWrapper.setLayout(new BorderLayout());
            	 parentContainer.add(this.frameWrapper, componentIndex);
            	 this.frameWrapper.add(BorderLayout.CENTER,this);
            	 this.setSize(parentContainer.getSize());
            	 if(!internalFrame.isSelected())
            	     try{
            	    	 internalFrame.setSelected(true); 
            	    	 internalFrame.setSelected(false);
            	     }catch(Exception e){}
                 } 
             if(BrowserFactory.defaultEnabled){
       	         networkListener=new DocumentCompleteAdapter(this);
            	 this.addNetworkListener(networkListener);
                 }
          }
    	}catch(Exception e){
    		logException(e);
        } 
    }
    
    /**
     * Reverses enableJInternalFrame only while a wrapper exists: it puts the canvas back at the
     * wrapper's index, in the content pane when the parent is a JFrame, and removes all listeners
     * added there. Because internalFrameClosing clears frameWrapper, this does nothing after the
     * frame has started closing.
     */
    public void disableJInternalFrame(){
    	int i=0; 
    	if(frameWrapper!=null){
           while(i<parentContainer.getComponentCount()){
        	   if(parentContainer.getComponent(i)==frameWrapper){
        		   componentIndex=i;
        		   break;
        	   }
        	   i++;
           }
           parentContainer.remove(frameWrapper);
           if(this.parentContainer instanceof JFrame){
              ((JFrame)this.parentContainer).getContentPane().add(this,componentIndex);
           }
           else{
              this.parentContainer.add(this,componentIndex);
           }  
           internalFrame.removeInternalFrameListener(this);
           internalFrame.removeComponentListener(this);
           internalFrame.removeContainerListener(this);
           frameWrapper=null;
           internalFrame=null;
           // removeNetworkListener also runs when no adapter was added; networkListener is then
           // null.
           removeNetworkListener(networkListener);
           this.networkListener=null;
        }
    } 
    
    
    /**
     * Called before a lightweight dialog overlaps the native control. On first use it wraps the
     * canvas in a BufferedCanvasPanel the same way enableJInternalFrame does. At depth 0 the
     * wrapper paints a snapshot and the canvas is hidden; each call raises the depth by one. Each
     * call needs a matching doneLightWeightDialog.
     */
    public synchronized void showingLightWeightDialog(){
    	int i=0;
    	BufferedImage snapshot=null; 
    	if(frameWrapper==null){
           parentContainer=this.getParent();
           if(parentContainer!=null){
             while(i<parentContainer.getComponentCount()){
        	   if(parentContainer.getComponent(i)==this){
        		   this.componentIndex=i;
        		   break;
        	   }
        	   i++;
        	}
           if(this.componentIndex!=-99){
        	   // The snapshot is taken before removal because removing the canvas calls
        	   // removeNotify, which moves a non-embedded native control offscreen.
        	   snapshot=this.saveToBufferedImage(false);
          	   parentContainer.remove(this);
        	   this.frameWrapper=new BufferedCanvasPanel(null,this); 
          	   this.frameWrapper.setLayout(new BorderLayout());
          	   parentContainer.add(this.frameWrapper, componentIndex);
          	   this.frameWrapper.add(BorderLayout.CENTER,this);
          	   parentContainer.validate();
          	   parentContainer.repaint();
         	   frameWrapper.addComponentListener(new CanvasResizeListener(this));
             }   
           }
          }
        // Only the outermost dialog swaps in the snapshot; nested calls just raise the depth. If
        // the first snapshot attempt failed, another capture is tried here.
        if(this.lightWeightDepth==0){
            if(this.componentIndex!=-99){
                if(snapshot==null)
               	   snapshot=this.saveToBufferedImage(false);
               if((frameWrapper!=null) && (snapshot!=null)){
                   frameWrapper.setBuffered(snapshot);
                   // System.gc is requested after large snapshot images are handed to or released
                   // from the wrapper.
                   System.gc();
                   this.setVisible(false);
                   frameWrapper.repaint();
               }
                   
            }
        }
        this.lightWeightDepth++;
    }
    
    /**
     * Lowers the depth; at zero the canvas is shown again and the snapshot is cleared. For
     * example, two shows followed by two dones give depth 2, 1, 0, and only the last done restores
     * the canvas.
     */
    public synchronized void doneLightWeightDialog(){
    	lightWeightDepth--;
        if(lightWeightDepth==0){
           if(this.componentIndex!=-99){
        	   if(this.frameWrapper!=null){
        		   this.setVisible(true);
                   if(frameWrapper!=null)
                       frameWrapper.setBuffered(null);
                   System.gc();
           }
        }
        }
        // Clamping keeps extra done calls from driving the depth negative, which would stop the
        // next show from swapping in a snapshot.
        if(this.lightWeightDepth<0) lightWeightDepth=0;
    }
    
    /**
     * Shows the canvas again only when it is wrapped, was hidden by deactivation, and was visible
     * before; then the snapshot is dropped.
     */
    public void internalFrameActivated(InternalFrameEvent e){
    	try{
    		if(componentIndex==-99) return; 
    		if(!this.hiddenByDeactivate) return;
    		if(!wasVisible) return;
    		this.setVisible(true);
    		if(this.frameWrapper!=null){
    		   this.frameWrapper.setBuffered(null);
    		   System.gc();
    	    }
        }catch(Exception ex){logException(ex);}
    }
    
    /**
     * Frame closure hands this canvas to BrowserFactory for destruction.
     */
    public void internalFrameClosed(InternalFrameEvent arg0){
    	 BrowserFactory.destroyBrowser((IBrowserCanvas)this);
    }
    
    /**
     * Clearing frameWrapper makes the snapshot and unwrap code skip the wrapper while the frame
     * shuts down.
     */
    public void internalFrameClosing(InternalFrameEvent arg0){
    	this.frameWrapper=null;
        this.closing=true;
    }
     
    /**
     * A visible wrapped canvas is replaced by a snapshot of itself when its frame loses
     * activation. The canvas is hidden only if both the wrapper and the image exist.
     */
    public void internalFrameDeactivated(InternalFrameEvent e){
    	try{
    		wasVisible=this.isVisible();
    		if(this.componentIndex!=-99){
    			if(wasVisible){
    			   BufferedImage bi=this.saveToBufferedImage(false);
    			   if((this.frameWrapper!=null)&&(bi!=null)){
    			       frameWrapper.setBuffered(bi);
    			       this.hiddenByDeactivate=true;
		    	       this.setVisible(false);
		    	       frameWrapper.repaint();
    			   }
    			}
    		}
    	}catch(Exception ex){logException(ex);}
    }
     
    public void internalFrameDeiconified(InternalFrameEvent arg0){
    	
    }
    
    public void internalFrameIconified(InternalFrameEvent arg0){
    	
    } 
    
    public void internalFrameOpened(InternalFrameEvent arg0){
    	
    }
      
    /**
     * Goes through setVisible, so visibleRequested also becomes false and the canvas stays hidden
     * until something calls setVisible(true).
     */
    public void componentHidden(ComponentEvent arg0){
         setVisible(false);
    }
    
    public void componentMoved(ComponentEvent arg0){
    	
    } 
    
     public void componentResized(ComponentEvent arg0){
    	
     }

     public void componentShown(ComponentEvent e){
         try{
           // One-shot: the listener removes itself from whichever component fired, either a
           // previously hidden ancestor or the internal frame. The parent is then revalidated and
           // the clip region refreshed through ancestorMoved.
           Component source=(Component)e.getSource();
           if(source!=null)
    	       source.removeComponentListener(this);
           if(this.getParent()!=null){
               this.getParent().validate();
               this.getParent().repaint();
               ancestorMoved(null);
           }
         }catch(Exception ex){logException(ex);}
     }

     public void setPrintBackground(boolean _printBack){
    	try{
    		setPrefProperty(xorDecode(""),_printBack);    
    	}catch(Exception e){logException(e);}
    }

	// Computes the on-screen rectangle of the component clipped by its ancestors
	private static final void computeVisibleBounds(Component c, Rectangle bounds){
	  // Width and height are zeroed first, so an invisible component, or a failure such as
	  // getLocationOnScreen on a component that is not showing, leaves an empty rectangle.
	  // Otherwise the method recurses up to a Window, an Applet or a missing parent and intersects
	  // the component's screen rectangle with each ancestor's. For example, a 300x200 canvas at
	  // screen (100,100) inside a visible area of (0,0,250,250) gives (100,100,150,150).
	  try{
        bounds.height=0;
        bounds.width=0;
		if (!c.isVisible()){
		  return;
		}
		Container parent = c.getParent();
		Rectangle      rect     = c.getBounds();
		Point pt=c.getLocationOnScreen();  
		// A component directly in a top-level container is not clipped further and reports its
		// full on-screen rectangle.
		if((parent == null) || (parent instanceof Window) || (parent instanceof Applet)){
            bounds.setBounds(pt.x,pt.y,rect.width,rect.height);
            return;
		}
		computeVisibleBounds(parent, bounds);
        SwingUtilities.computeIntersection(pt.x,pt.y,rect.width, rect.height, bounds);
		} 
		catch(Exception e){
		}
	}
    
	/**
	 * Sends the screen-space visible rectangle to native code, but only when the canvas is visible
	 * and its parent is showing and is a Swing JComponent; otherwise the native clip region is
	 * left unchanged.
	 */
	private void updateClipBounds() { 
	 try{
       Container p=this.getParent();
       if(this.isVisible()&&p!=null&&(p.isShowing()))
       if(p instanceof javax.swing.JComponent){
		Rectangle      bounds      = new Rectangle();
		NativeBrowserCanvas.computeVisibleBounds(this, bounds);
		int x=bounds.x;
		int y=bounds.y;
		int width=bounds.width;
		int height=bounds.height;
			this.setClipBounds(x,y,width,height,popup);
       }
	 }
	   catch(Exception e)
	   {
		  logException(e);
	   }
	}

   	 /**
   	  * Runs a CanvasRefreshTask right away on the event thread, or queues it from any other
   	  * thread; nothing happens while the canvas is hidden. ancestorResized behaves the same.
   	  */
   	 public void ancestorMoved(HierarchyEvent arg0){
	     try{
    	  if(this.isVisible()){
              Runnable worker=new CanvasRefreshTask(this);
              if(!SwingUtilities.isEventDispatchThread())
                  SwingUtilities.invokeLater(worker);
              else
                  worker.run();
    	  }
   	    }catch(Exception e){
   	    	logException(e);
   	    }    		  
    }
    
     public void ancestorResized(HierarchyEvent arg0){
	     try{
          if(this.isVisible()){
              Runnable worker=new CanvasRefreshTask(this);
              if(!SwingUtilities.isEventDispatchThread())
              	  SwingUtilities.invokeLater(worker);
              else
              	  worker.run();
          }
   	    }
	     catch(Exception e){logException(e);}
     }

    /**
     * Sets the native preference, keeps clippingEnabled as its inverse, and reclips. Turning
     * clipping off therefore skips the reclip, since reclipWindow checks clippingEnabled.
     */
    public void disableClipping(boolean _b){
        try{
            setPrefProperty(xorDecode(""),_b);
            this.clippingEnabled=!_b;
            this.reclipWindow();
        }catch(Exception e){logException(e);}
    }
    
    public boolean isDisableClipping(){
    	boolean temp=false;
        try{
    	  temp= getBoolPrefProperty(xorDecode(""));
        }catch(Exception e){logException(e);}
        return temp;
    }


    /**
     * The null event is fine because ancestorResized ignores its argument.
     */
    public void reclipWindow(){
        try{
        	if(clippingEnabled)
                this.ancestorResized(null);
        }catch(Exception e){
        	logException(e);
        }
    }
    
    public native void setProxyAuthenticationNative(String user, String password);
    
    public void setProxyAuthentication(String user, String password){
    	try{
    	 setProxyAuthenticationNative(user,  password);
    	}catch(UnsatisfiedLinkError ul){
    		logLinkError(ul); 
    	}catch(Exception e){
    		logException(e);   
    	}
    }
    
    /**
     * The scroll event is queued only for a Document already obtained through getDocument since
     * the last download begin; otherwise it is dropped.
     */
    public void onScrollChange(long horiz, long vertical,int document){
    	try{
    		Document doc= findDocumentByPointer(document);
    		if(doc!=null)
    			SwingUtilities.invokeLater(new ScrollPropagator(this,doc,horiz,vertical));
    	}catch(Exception e){
    		logException(e);
    	}
    }
    
    public void onSizeChange(int width, int height){
    	try{
    		SwingUtilities.invokeLater(new WindowSizeTask(this,width,height));
    	}catch(Exception e){
    		logException(e);
    	}
    }
    
    public void addDocument(IDocument d){
    	try{
    		documents.add(d);
    	}catch(Exception e){
    		logException(e);
    	}
    }
    
    /**
     * Linear search returning the first document with a matching native pointer, or null. Every
     * element must be a Document, or the cast fails and the error is logged.
     */
    Document findDocumentByPointer(int pointer){
    	Document doc=null;
    	try{
    		for(int i=0;i<documents.size();i++)
    			if((((Document)documents.elementAt(i)).getPointer())==pointer)
    				return (Document)documents.elementAt(i);
    	}catch(Exception e){logException(e);}
    	return doc;
    }
    
    /**
     * The event source is cast to JTabbedPane, as registered by addTabChangeListener.
     */
    public void stateChanged(ChangeEvent evt){
    	try{
    	 JTabbedPane pane=(JTabbedPane)evt.getSource();
    	 this.updateTabVisibility(pane);
    	}catch(Exception e){
    		 logException(e);
    	}
    }
    
    public void windowActivated(java.awt.event.WindowEvent e){
    }
    
    public void windowClosed(java.awt.event.WindowEvent e){
    }
    
    /**
     * Closing the owning window destroys the native control; the other window events are ignored.
     */
    public void windowClosing(java.awt.event.WindowEvent e){
    	try{
    		this.destroy();
    	}catch(Exception ex){
    		logException(ex);
    	}   
    }
    
    public void windowDeactivated(java.awt.event.WindowEvent e){
    }
    
    public void windowDeiconified(java.awt.event.WindowEvent e){
    }
    
    public void windowIconified(java.awt.event.WindowEvent e){
    }
    
    public void windowOpened(java.awt.event.WindowEvent e){
    }
    
    public native String getDefaultPrinterNameNative();
    
    public String getDefaultPrinterName(){
    	String temp=null;
    	try{
    		temp= getDefaultPrinterNameNative();
    	}catch(UnsatisfiedLinkError ul){
          logLinkError(ul);
    	}catch(Exception e){
    	      logException(e);
    	}
    	return temp;
    }
    
    public native int getIEBrowserHandle();
    
    public static native void blockMouseInput(boolean val);
    
    public native String getCookie(String url);
    
    public native void setCookie(String url, String cookie);
    
    public native void setCookieFromHttp(String url, String cookie);
    
    
    /**
     * Uses the current page URL, so the result is the cookie for whatever page is loaded now;
     * setCookie likewise targets the current URL.
     */
    public String getCookie(){
    	String temp=null;
    	try{
    		temp= getCookie(getURL());
    	}catch(UnsatisfiedLinkError ul){
          logLinkError(ul);
    	}catch(Exception e){
    	      logException(e);
    	}
    	return temp;  
    }
    
    public void setCookie(String cookie){
    	try{
    	 setCookie(getURL(),cookie);
    	}catch(UnsatisfiedLinkError ul){
          logLinkError(ul);
    	}catch(Exception e){
    	      logException(e);
    	}
    }
    
    public BufferedImage createBufferedImage(int width, int height, int type){
    	BufferedImage temp=null;
    	try{
    		temp= new BufferedImage(width,height,type);
    	}catch(Exception e){
    	    logException(e);
    	}
    	return temp;
    }
    
    public BufferedImage saveToBufferedImage(boolean showSelectionOnly){
    	BufferedImage temp=null;
    	try{
    		temp= saveToBufferedImageNative(showSelectionOnly);
    	}catch(UnsatisfiedLinkError ul){
           logLinkError(ul);
    	}catch(Exception e){
    	      logException(e);
    	}
    	return temp;
    }
    
    
   public native BufferedImage saveToBufferedImageNative(boolean showSelectionOnly);
   public BufferedImage saveToBufferedImage(boolean showSelectionOnly,boolean printbackground){
     BufferedImage temp=null;
     try{
   	   temp=saveToBufferedImageAlphaNative(showSelectionOnly,printbackground);
     }catch(UnsatisfiedLinkError ul){
        logLinkError(ul);
     }catch(Exception e){
   	      logException(e);
     }
     return temp;
   }
   
   public native BufferedImage saveToBufferedImageAlphaNative(boolean showSelectionOnly,boolean printbackground);
   
   public native void insertHTMLNative(String insert);
   
   public void insertHTML(String insert){
	   try{
		   insertHTMLNative(insert);
	   }catch(UnsatisfiedLinkError ul){
          logLinkError(ul);
    	}catch(Exception e){
    	      logException(e);
    	}
   }
   
   public native void sendKeyPressToElementNative(int tagPointer,int keyCode);
   public void sendKeyPressToElement(int tagPointer,int keyCode){
     try{
   	   sendKeyPressToElementNative(tagPointer,keyCode);
     }catch(UnsatisfiedLinkError ul){
        logLinkError(ul);
     }catch(Exception e){
   	      logException(e);
     }
   }
   
   /**
    * Returns -1 when native code cannot supply an id, so queued events then carry -1.
    */
   public native int getTransactionID();
   private int getTransactionIdSafe()
   {
	   int txid = -1;
	   try{
		   txid = getTransactionID();
	   }catch(UnsatisfiedLinkError ul){
           logLinkError(ul);
	   }catch(Exception e){
	      logException(e);
	   }
	   return txid;
   }
   
   public native void deleteCookiesNative();
    
   public void deleteCookies()  {
	   try{
		   deleteCookiesNative();
	   }catch(UnsatisfiedLinkError ul){
         logLinkError(ul);
	   }catch(Exception e){
	        logException(e);
	   }
   }
   
   public native void registerProtocolNative(String scheme);
   
   /**
    * Registers the listener in Java, then registers the scheme natively. It then appends the
    * prefixed scheme to the static list and writes three preference properties: the whole list
    * under one key, and two per-scheme keys built from the prefixed scheme.
    */
   public void registerProtocol(String urlScheme,ProtocolListener pr){
	     protocolManager.addListener(urlScheme,pr);
	     this.registerProtocolNative(urlScheme);
	     String prefixed=xorDecode("")+urlScheme;
	     // Appending without a duplicate check means registering the same scheme twice lists it
	     // twice in the preference value.
	     registeredProtocols+=prefixed+xorDecode("");
		 String value=urlScheme+"";
		 setPrefProperty(xorDecode(""),registeredProtocols);
		 setPrefProperty(xorDecode("")+prefixed+xorDecode(""),value);
		 setPrefProperty(xorDecode("")+prefixed+xorDecode(""),xorDecode(""));
   }   
    
   public native void protocolOnStartRequestNative(int requestID,String url);
   public native void protocolOnStartRequestNativeIE(int requestID,String url);
   /**
    * The request callbacks pick the IE-specific native variant for IEBrowserCanvas and the general
    * one for every other type.
    */
   public void protocolOnStartRequest(int requestID,String url)
   {
	   if(this instanceof IEBrowserCanvas)
	   {
		   protocolOnStartRequestNativeIE(requestID, url);
		   return;
	   }
	   protocolOnStartRequestNative(requestID, url);
   }
     
   public native void protocolOnStopRequestNative(int requestID,int errorCode);
   public native void protocolOnStopRequestNativeIE(int requestID,int errorCode);
   public void protocolOnStopRequest(int requestID,int errorCode)
   {
	   if(this instanceof IEBrowserCanvas)
	   {
		   protocolOnStopRequestNativeIE(requestID, errorCode);
		   return;
	   }
	   protocolOnStopRequestNative(requestID, errorCode);
   }    
   
   public native void protocolOnDataAvailableNative(byte[] bytes,int requestID);
   public native void protocolOnDataAvailableNativeIE(byte[] bytes,int requestID);
   
   public void protocolOnDataAvailable(byte[] bytes,int requestID)
   {
	   if(this instanceof IEBrowserCanvas)
	   {
		   protocolOnDataAvailableNativeIE(bytes, requestID);
		   return;
	   }
	   protocolOnDataAvailableNative(bytes, requestID);
   }
   
  /**
   * Runs the open handling on a new thread rather than the Swing event thread, so protocol
   * listeners run concurrently with the native caller.
   */
  public void onProtocolOpen(String url,int loadFlags,int requestId, int errorCode, String postData){
   ProtocolOpenPropagator task=new ProtocolOpenPropagator(this,url,loadFlags, requestId,errorCode,postData);
   Thread th=new Thread(task);
   th.start();
  }
  
  public void protocolOnOpenPropogater(ProtocolEvent ev){
	  String scheme="";
	  String url=ev.getURL();
	  // The scheme is the text before the first colon. A URL without a colon gives indexOf -1, so
	  // substring throws StringIndexOutOfBoundsException to the caller.
	  scheme=url.substring(0,url.indexOf(':'));
	  protocolManager.onOpen(scheme,ev);
  }
  
  /**
   * Returns URI unchanged on every path, whether or not URL contains a colon.
   */
  public String onNewURI(String URL, String URI){
  	 String result="";
  	  try{
  		  URL.substring(0,URL.indexOf(':'));
  		  result=URI;
  	  }catch(Exception e){
  		  result=URI;
  	  }
  	  return result;     
  }

  /**
   * When onlyDirectParents is false and the caret is in a text node, the enclosing element is
   * returned instead; otherwise the native result is returned as is.
   */
  public IElement getElementAtCaretPosition(boolean onlyDirectParents){
	  IElement result=getElementAtCaretPositionNative();
	  if((!onlyDirectParents)&&result!=null&&result.isTextNode())
		  result=result.getParentElement();
	  return result;
  }
  
  public IElement getElementAtCaretPosition(){
	  return getElementAtCaretPositionNative();
  }

  public native Element getElementAtCaretPositionNative(); 
  
  public Point getCaretPosition(){
	  return getCaretPositionNative();
  }

  public native Point getCaretPositionNative();
  
  public Point createPoint(int x, int y){
	  return new Point(x,y);
  }
  
  public void insertTextAtCaretPosition(String text){
	  insertTextAtCaretPositionNative(text);
  }
  
  public native  void insertTextAtCaretPositionNative(String text);
  
  /**
   * Wraps the current headers so network listeners can edit them synchronously. The result is only
   * the changed headers when the edited text differs from the original, and null when nothing
   * changed or the original was null.
   */
  public String onHttpHeaders(String uri,String currentHeaders){
	  NetworkEvent neu=new NetworkEvent(this,new MutableRequestHeaders(currentHeaders));
	  neu.setURL(uri);
	  dispatchHttpIntercept(neu);
	  String result=null;
	  if(currentHeaders!=null&&!currentHeaders.equals(neu.getMutableRequestHeaders().toString()))
		  result=neu.getMutableRequestHeaders().getChanged();
	  return result;
  }
 
  void dispatchHttpIntercept(NetworkEvent networkEvent){
	  networkManager.propogate(networkManager.new NetworkHttpInterceptHeaders(),networkEvent);
  }
  
  public void increaseTextZoom(){
	  zoomText(true);
  }
  
  public void decreaseTextZoom(){
	  zoomText(false);
  }
  
  public native void zoomText(boolean param);
  
  public boolean setHomeDirectory(String path){
  	  return BrowserFactory.setHomeDirectory(path);
  }
     
  public String getHomeDirectory(){
  	  return BrowserFactory.getHomeDirectory();
  }

  public native boolean findInPageWholeNative(String find, boolean backwards, boolean matchCase, boolean wrap, boolean wholeWord);

  public boolean findInPage(String find, boolean backwards, boolean matchCase, boolean wrap, boolean highLight){
        boolean found=false;
        try{
              found=findInPageWholeNative(find,backwards,matchCase,wrap, highLight);
        }catch(java.lang.UnsatisfiedLinkError err){
        	logLinkError(err);
        }catch(Exception e){
              logException(e);
        }                
        return found;
  }

  public native void	clearSessionHistoryNative();
  
  /**
   * Calls native code without a handler, so an UnsatisfiedLinkError reaches the caller;
   * enableImageLoading behaves the same.
   */
  public void clearSessionHistory(){
	  clearSessionHistoryNative();  
  }
  
  public native int getPageSizeWidthNative();
  public native int getPageSizeHeightNative();
  
  /**
   * Returns null only when the native library is missing; the two sizes come from separate native
   * calls.
   */
  public Dimension getPageSize(){
	  Dimension result=null;
	  try{
	  result= new Dimension(this.getPageSizeWidthNative(),this.getPageSizeHeightNative());
	  }catch(UnsatisfiedLinkError ul){
		  logLinkError(ul);
	  }
	  return result;
  }
  
  public native void enableImageLoadingNative(boolean load);
  
  public void enableImageLoading(boolean load){
	  enableImageLoadingNative(load);
  }
  
  public native byte[] getCertificateByNameNative(String commonName);
  
  
  /**
   * The native call sits outside the try block, so its link errors reach the caller. A parse
   * failure, or a null array that makes ByteArrayInputStream throw, gives null silently.
   */
  public X509Certificate getCertificateByName(String commonName){
	  X509Certificate result=null;
	  byte[] bytes=getCertificateByNameNative(commonName);
	  try
	  {
		  ByteArrayInputStream certbuffer = new ByteArrayInputStream(bytes);
		  // certificate factory generates instance for certificate
		  CertificateFactory cf = CertificateFactory.getInstance(xorDecode(""));
		  // CertificateFactory parses the native bytes as a certificate of the factory's type, and
		  // the result is cast to X509Certificate.
		  result = (X509Certificate)cf.generateCertificate(certbuffer);
		  certbuffer.close();
	  }
	  catch(Exception e){}

	  
	  return result;
  }
  
  public native String[] getCertificateNameListNative();
  
  public String[] getCertificateNameList(){
	  return getCertificateNameListNative();
  }
  
  public native Object[] getCertificatesNative();
  
  /**
   * The result has one slot per native entry; entries that fail to parse stay null. A null native
   * array throws NullPointerException.
   */
  public X509Certificate[] getCertificates(){
	  X509Certificate certificate=null;  
	  Object certarray[] = this.getCertificatesNative();
	  X509Certificate certificates[]=new X509Certificate[certarray.length];
	  for(int i=0;i<certarray.length;i++){
		  try
		  {
			  ByteArrayInputStream certbuffer = new ByteArrayInputStream((byte[])certarray[i]);
			  // certificate factory generates instance for certificate
			  CertificateFactory cf = CertificateFactory.getInstance(xorDecode(""));
			  certificate = (X509Certificate)cf.generateCertificate(certbuffer);
			  certbuffer.close();
			  certificates[i]=certificate;
		  }
		  catch(Exception e){}  
	  }
	  return certificates;
  }
  
  public native void importCertificateNative(byte[] certificate, int length, boolean grantSigningRights, String name);
  
  /**
   * Derives the native name from the subject DN: the text starting three characters after a fixed
   * marker, up to the next comma or the end. If the marker sits at index i, the name begins at
   * i+3. All failures are ignored silently.
   */
  public void importCertificate(X509Certificate certificate, boolean allowPop){
	  try{
		  byte[] bytes=certificate.getEncoded();
		  int length=bytes.length;
		  String name=certificate.getSubjectDN().getName();
		  // When the marker is absent, indexOf returns -1, so extraction starts at index 2 of the
		  // DN.
		  name=name.substring(name.indexOf(xorDecode(""))+3);
		  int end=name.indexOf(',');
		  if(end==-1)
			  end=name.length();
		  name=name.substring(0,end);
		  this.importCertificateNative(bytes, length, allowPop, name);
	  }catch(Exception e){
	  }
  }
  
  public native void setCertificateTrustNative(String name, boolean allowPop);
  
  /**
   * Uses the same name extraction as importCertificate; the boolean is passed as the native trust
   * flag, and failures are ignored.
   */
  public void setCertificateTrust(X509Certificate certificate,boolean allowCA){
	  try{
		  String name=certificate.getSubjectDN().getName();
		  name=name.substring(name.indexOf(xorDecode(""))+3);
		  int end=name.indexOf(',');
		  if(end==-1)
			  end=name.length();
		  name=name.substring(0,end);
		  
		  setCertificateTrustNative(name,allowCA);
	  }catch(Exception e){
	  }
  }
  
  public native void deleteCertificateNative(String name);
  
  /**
   * Deletes by the same extracted name, so certificates whose DNs yield the same text map to the
   * same native entry.
   */
  public void deleteCertificate(X509Certificate certificate){
	  try{
		  String name=certificate.getSubjectDN().getName();
		  name=name.substring(name.indexOf(xorDecode(""))+3);
		  int end=name.indexOf(',');
		  if(end==-1)
			  end=name.length();
		  name=name.substring(0,end);
		  
		  deleteCertificateNative(name);
	  }catch(Exception e){
	  }
  }
  
  
  
  /**
   * Container events are received from the internal frame but need no handling.
   */
  public void componentAdded(ContainerEvent e){
  }
    
public void componentRemoved(ContainerEvent e){
	
}
    
    /**
     * Static package-level entry point to the private clip update for other classes in this
     * package.
     */
    static void updateClipOf(NativeBrowserCanvas nbc){
        nbc.updateClipBounds();
    }
    
    static void logDebug(String message){
        printDebugMessage(message);
    }
    
    static boolean isDebugEnabled(){
        return debugEnabled;
    }
    
    /**
     * XORs each character with one of five constants chosen by its index modulo 5; index 7, for
     * example, uses the index-2 constant. Applying it twice restores the input, and the length
     * never changes.
     */
    private static String xorDecode(String input)
	{
		char chars[]=input.toCharArray();
		for(int length=chars.length,index=0;index<length;index++)
		{
			int value=chars[index];
			switch(index%5)
			{
				case 0:
					value^=106;
					break;
				case 1:
					value^=127;
					break;
				case 2:
					value^=116;
					break;
				case 3:
					value^=4;
					break;
				default:
					value^=56;
			}
			chars[index]=(char)value;
		}
		return new String(chars);
	}

}
