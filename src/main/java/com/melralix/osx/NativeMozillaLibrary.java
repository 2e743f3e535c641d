/*
 * Connects a native browser library to Java in both directions. It loads the native libraries
 * once, declares the native entry points that Java calls with integer canvas handles, and provides
 * static callbacks for native code to invoke. Each callback looks up a MozillaBrowserCanvasOSX or
 * SafariBrowserCanvas for its handle through BrowserFactory, drops the event when no canvas
 * matches, and otherwise wraps the data in a task object and calls start on it. The set*Result
 * methods complete a pending request by storing a value into the ResultHolder that was passed as a
 * lock object. Shared static state is the load guard, the last key code, a small reflection class
 * cache and branchFlag; loadNativeLibrary, reached through initNativeLibrary, must run before any
 * native method is called.
 */
package com.melralix.osx;

import com.melralix.MutableRequestHeaders;
import com.melralix.ScrollBarInfo;
import com.melralix.dom.osx.Document;
import com.melralix.dom.osx.Element;
import com.melralix.dom.osx.ElementCollection;
import com.melralix.dom.osx.Range;
import com.melralix.event.BrowserEvent;
import com.melralix.event.NetworkEvent;
import com.melralix.event.PromptEvent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.SystemUtils;

public class NativeMozillaLibrary
{
	/**
	 * Filled once during class initialization by passing each entry through decodeString.
	 */
	static String[] stringTable = {
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString(""),
            decodeString("")
        };
	/**
	 * Load guard. It is set before any loading work starts, so a load that fails is not tried
	 * again on a later call in the same JVM.
	 */
	static boolean initialized = false;
	/**
	 * Set by loadNativeLibrary to the extracted library path plus a decoded suffix, and handed to
	 * preLoadLibraries before the main library loads.
	 */
	static String libraryPath = "";
	/**
	 * Written by onKeyDown and read by onKeyPress when native code reports a key press with code
	 * 0. It is one static value shared by every Mozilla canvas, not one per canvas.
	 */
	static int lastKeyCode = 0;
	/**
	 * Lazily set to Component.class and used as the single parameter type when the focus methods
	 * look up a method by reflection.
	 */
	static Class parameterClass;
	/**
	 * Lazily set to KeyboardFocusManager.class. It is the class searched for the declared method
	 * and also the receiver passed to Method.invoke in both focus methods.
	 */
	static Class targetClass;
    // when nonzero, the handlers fall through to their alternate branches
    public static int branchFlag = 0;
    public static int skipFallback;
	
	/**
	 * Runs extraction, then loads a helper library and the main library, each with a by-name
	 * fallback. Every failure is swallowed, so callers learn the outcome only from
	 * BrowserFactory.helperLibraryLoaded and BrowserFactory.mainLibraryLoaded.
	 */
	static void loadNativeLibrary()
	{
        // A second call returns here even if the first call failed to load anything.
        if (initialized)
            return;
        initialized = true;
        // The three extraction steps run in this order before the File is built from getDllPath.
        BrowserFactory.prepareExtraction();
        BrowserFactory.extractNatives();
        BrowserFactory.finishExtraction();
        File file = new File(BrowserFactory.getDllPath());
        // When skipLibraryLoad is true the helper library and poseAsClassForEvents are skipped,
        // but the main library block below still runs.
        if (BrowserFactory.skipLibraryLoad == false)
        {
            try
            {
            	// First attempt: an absolute path formed from the extracted library path plus a
            	// decoded suffix.
            	System.load(file.getAbsolutePath() + decodeString(""));
                BrowserFactory.helperLibraryLoaded = true;
                // On this path poseAsClassForEvents runs only when poseAsClassRequired is set,
                // while the fallback below calls it unconditionally once its load succeeds.
                if (BrowserFactory.poseAsClassRequired == true)
                {
                    poseAsClassForEvents();
                }
            }
            catch (Throwable t)
            {
                try
                {
                    // System.loadLibrary resolves the decoded name through java.library.path and
                    // the platform's naming rules, not the extraction directory.
                    System.loadLibrary(decodeString(""));
                    BrowserFactory.helperLibraryLoaded = true;
                    poseAsClassForEvents();
                }
                catch (Throwable t2)
                {
                    // do nothing
                }
            }
        }
        
        SystemUtils.getUserHome();
        BrowserFactory.getUserHomeDir();
        String b1 = SystemUtils.USER_HOME;
        b1 += decodeString("");
        NativeMozillaLibrary.libraryPath = file.getAbsolutePath() + decodeString("");
        // If this first load throws, the outer catch skips preLoadLibraries and the main library
        // entirely, leaving mainLibraryLoaded false.
        try
        {
            System.load(file.getAbsolutePath() + decodeString(""));
            // preLoadLibraries is native, so it can run only after the library above has linked.
            // It runs before the main library is loaded.
            NativeMozillaLibrary.preLoadLibraries(NativeMozillaLibrary.libraryPath);
            try
            {
            	// Main library by absolute path. If that fails, the nested fallback tries by name,
            	// and mainLibraryLoaded is set only by whichever load succeeds.
            	System.load(file.getAbsolutePath() + decodeString(""));
                BrowserFactory.mainLibraryLoaded = true;
            }
            catch (Throwable t)
            {
                try
                {
                    System.loadLibrary(decodeString(""));
                    BrowserFactory.mainLibraryLoaded = true;
                }
                catch (Throwable t2)
                {
                    // do nothing
                }
            }
        }
        catch (Throwable t)
        {
        }
	}

	/**
	 * Thin entry point. Because of the guard, repeated calls do nothing after the first one.
	 */
	static void initNativeLibrary()
	{
		NativeMozillaLibrary.loadNativeLibrary();
	}
	
	/**
	 * Each native method is bound in the libraries loaded above. Calling one before its library
	 * has linked throws UnsatisfiedLinkError.
	 */
	public final static native void preLoadLibraries(String path);
	public final static native int myMethod(String s);
	
	// Create a new browser canvas
    public native static int createBrowser();
    public native static int spawnSafari();

	// Request Properties
    public native static String getUrl(int nHandle, ResultHolder hld);
    
    public native static String getTitle(int nHandle, ResultHolder hld);
    
    public native static int canGoBack(int nHandle, ResultHolder hld);
    
    public native static int canGoForward(int nHandle, ResultHolder hld);

    // Execute Method
    public native static int findInPage(int nHandle, Object searchData);
    
    public native static int canGoBackSafari(int nHandle, ResultHolder hld);
    
    public native static int canGoForwardSafari(int nHandle, ResultHolder hld);
    
    public native static int findInPageSafari(int nHandle, Object searchData);

    public native static void setRegistration(String id, String key);
    
    public native static void showRegifUnreg(int handle);
    
    public native static void showAbout(int handle);
    
    public native static void showAboutSafari(int handle);
    
    public native static void getDomMethodMoz(int canvasHandle, int nHandle, Object lock);
    
    public native static void getDomMethodSafari(int canvasHandle, int nHandle, Object lock);
    
    public native static void getReturnMethodMoz(int canvasHandle, int nHandle, Object obj);
    
    public native static void getReturnMethodSafari(int canvasHandle, int nHandle, Object obj);

    //dispatches to the correct DOM Method based on canvas browser type
    public static void getDomMethod(NativeBrowserCanvas c, int nHandle, Object lock)
    {
        // A canvas whose browser type equals the decoded name gets the Moz native call and returns
        // while branchFlag is 0. Any other type, or a nonzero branchFlag, reaches the Safari call,
        // so a matching canvas with the flag set receives both calls.
        if (c.getBrowserType().equals(decodeString("")))
        {
        	getDomMethodMoz(c.getNativeHandle(), nHandle, lock);
            if (branchFlag == 0)
            {
                return;
            }
        }
        getDomMethodSafari(c.getNativeHandle(), nHandle, lock);
    }

    //dispatches to the correct DOM Return Method based on canvas browser type
    public static void getReturnMethod(NativeBrowserCanvas c, int nHandle, Object obj)
    {
        // Same dispatch as getDomMethod. With branchFlag nonzero, a canvas of the matching type
        // gets both the Moz and the Safari return call, in that order.
        if (c.getBrowserType().equals(decodeString("")))
        {
        	getReturnMethodMoz(c.getNativeHandle(), nHandle, obj);
            if (branchFlag == 0)
            {
                return;
            }
        }
        getReturnMethodSafari(c.getNativeHandle(), nHandle, obj);
    }

    public native static void setRegistrationSafari(String id, String key);

    public native static String getUrlSafari(int nHandle, ResultHolder hld);
    
    public native static String getTitleSafari(int nHandle, ResultHolder hld);

	/**
	 * Called from loadNativeLibrary right after the helper library loads, so it needs that library
	 * to be linked first.
	 */
	public native static void poseAsClassForEvents();
	
	public native static void nextPendingSafariCallback();
	
	public native static void nextPendingMozillaCallback();
	
	//these methods are used to execute scripts and pass back a result
	public native static void executeScriptWithResult(int nHandle, Object obj);
	
	public native static void executeScriptWithResultSafari(int nHandle, Object obj);

	//retrieves the mozilla browser through identification number.
    final static MozillaBrowserCanvasOSX getMozillaCanvas(int nativeHandle)
    {
        // BrowserRuntimeException from the lookup becomes null, which is why every callback below
        // tests for null instead of catching. Other exceptions still propagate to the native
        // caller.
        MozillaBrowserCanvasOSX mc = null;
        try
        {
            mc = BrowserFactory.getMozillaCanvas(nativeHandle);
        }
        catch (BrowserRuntimeException e)
        {
        }
        return mc;
    }

    //retrieves the safari browser through identification number.
    final static SafariBrowserCanvas getSafariCanvas(int nativeHandle)
    {
        // Same conversion as getMozillaCanvas: an unknown handle yields null instead of
        // BrowserRuntimeException.
        SafariBrowserCanvas sc = null;
        try
        {
            sc = BrowserFactory.getSafariCanvas(nativeHandle);
        }
        catch (BrowserRuntimeException e)
        {
        }
        return sc;
    }
    
    // on_new_window listener methods
    public static void onNewWindow(int pointer, int view, int w, int h)
    {
        // Hands the popup straight to BrowserFactory without looking up a canvas, so it does not
        // depend on the handle registry.
        BrowserFactory.spawnMozillaPopup(pointer, view, w, h);
    }

    public static void onNewWindowNew(int pointer, int view, int w, int h, int nativeHandle)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // When the canvas's windowManager has no listeners, a MozillaPopupOSX is built directly
        // and the method returns. Otherwise, or when branchFlag is nonzero, a PopupEventTask lets
        // listeners handle the new window.
        if (c.windowManager.noListeners() == true)
        {
            new MozillaPopupOSX(c, pointer, view, w, h);
            if (branchFlag == 0)
            {
                return;
            }
        }
        PopupEventTask pc = new PopupEventTask(c, pointer, view, w, h);
        pc.start();
    }

    
    // on_newWindowSize listener methods
    public static void onNewWindowSize(int nativeHandle, int w, int h)
    {
        // Same pattern as the other callbacks: an unknown handle drops the event silently, and a
        // known one gets a task whose start is called before this method returns to native code.
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        WindowEventTask we = new WindowEventTask(c, w, h);
        we.start();
    }

    // on_titlechange listener methods
    public static void onTitleChange(int nativeHandle, String title)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        TitleEventTask tc = new TitleEventTask(c, title);
        tc.start();
    }

    // on_urlchange listener methods
    public static void onURLChange(int nativeHandle, String url)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        UrlEventTask uc = new UrlEventTask(c, url);
        uc.start();
    }

    // on_linkchange methods
    public static void onLinkChange(int nativeHandle, String link)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        LinkEventTask lc = new LinkEventTask(c, link);
        lc.start();
    }
    public static void onLinkChangeSafari(int nativeHandle, String link)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        LinkEventTask lc = new LinkEventTask(c, link);
        lc.start();
    }

    // on_load_listener methods
    public static void onBeforeNavigate(int nativeHandle, String url, String post, String headers, String target)
    {
        // The overload without a frame flag treats every navigation it receives as a top-frame
        // navigation.
        onBeforeNavigate(nativeHandle, url, post, headers, target, true);
    }
    public static void onBeforeNavigate(int nativeHandle, String url, String post, String headers, String target,boolean topFrame)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // The task constructor takes target before headers, the reverse of this method's parameter
        // order.
        BrowserLoadTask bc = new BrowserLoadTask(c, url, post, target, headers, topFrame);
        bc.start();
    }

    // on_network_event listener methods
    public static void onNetworkError(int nativeHandle, int error)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // The raw native error code is passed through unchanged, with no mapping in Java.
        NetworkErrorTask ne = new NetworkErrorTask(c, error);
        ne.start();
    }

    public static void onNetworkStatus(int nativeHandle, int status)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        NetworkStatusTask ns = new NetworkStatusTask(c, status);
        ns.start();
    }

    public static void onProgressChange(int nativeHandle, int cur, int max)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // cur and max are forwarded as native code reports them. No range check or ratio is
        // computed here.
        NetworkProgressTask np = new NetworkProgressTask(c, cur, max);
        np.start();
    }

    public static void onDocumentLoad(int nativeHandle)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        NetworkNotifyTask nn = new NetworkNotifyTask(c);
        nn.start();
    }

    public static void onDocumentStop(int nativeHandle)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        NetworkUrlTask nu = new NetworkUrlTask(c);
        nu.start();
    }

    public static void onHttpResponse(int nativeHandle, String statusText, int status, String headers, String contentType, byte[] body)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // The constructor order differs from this method's signature: status comes before headers
        // and statusText, and contentType and body come last.
        NetworkResponseTask nr = new NetworkResponseTask(c, status, headers, statusText, contentType, body);
        nr.start();
    }

    // mouse event methods
    public static void onMouseDown(int nativeHandle, int x, int y, int modifiers)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // Focus is moved to the canvas on the calling thread before the mouse-down task starts.
        // onMouseDownSafari does no focus call.
        onRequestFocusMozilla(nativeHandle);
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMMOUSEDOWN, x, y, modifiers);
        me.start();
    }
    public static void onMouseDown(int nativeHandle, int x, int y, int modifiers, int domElement)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
		onRequestFocusMozilla(nativeHandle);
        // Wraps the native element pointer together with the canvas and its control queue, so the
        // listener receives an Element it can query through that canvas.
        Element ce = new Element(domElement, c, c.controlQueue);
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMMOUSEDOWN, x, y, modifiers, ce);
        me.start();
    }
    
    public static void onMouseDownSafari(int nativeHandle, int x, int y, int modifiers)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // The Safari overload carries no element, so the task is built without an Element
        // argument.
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMMOUSEDOWN, x, y, modifiers);
        me.start();
    }

    public final static void onMouseUp(int nativeHandle, int x, int y, int modifiers)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMMOUSEUP, x, y, modifiers);
        me.start();
    }
    
    public final static void onMouseUp(int nativeHandle, int x, int y, int modifiers,
        int domElement)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // Same element wrapping as onMouseDown, here for the mouse-up event.
        Element e = new Element(domElement, c, c.controlQueue);
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMMOUSEUP, x, y, modifiers, e);
        me.start();
    }
    
    public final static void onMouseUpSafari(int nativeHandle, int x, int y, int modifiers)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMMOUSEUP, x, y, modifiers);
        me.start();
    }

    public final static void onClick(int nativeHandle, int x, int y, int modifiers)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMCLICK, x, y, modifiers);
        me.start();
    }
	
    public final static void onClick(int nativeHandle, int x, int y, int modifiers,
        int domElement)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // Only the overload that receives a domElement attaches an Element to the click task.
        Element e = new Element(domElement, c, c.controlQueue);
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMCLICK, x, y, modifiers, e);
        me.start();
    }
    
    public final static void onMouseClickSafari(int nativeHandle, int x, int y, int modifiers)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMCLICK, x, y, modifiers);
        me.start();
    }

    public final static void onDblClick(int nativeHandle, int x, int y, int modifiers)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMDBLCLICK, x, y, modifiers);
        me.start();
    }
    
    public final static void onDblClick(int nativeHandle, int x, int y, int modifiers,
        int domElement)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // Wraps the element under the pointer for the double-click task, as the other element
        // overloads do.
        Element e = new Element(domElement, c, c.controlQueue);
        MouseEventTask me = new MouseEventTask(c, MouseEventTask.DOMDBLCLICK, x, y, modifiers, e);
        me.start();
    }
    
    public final static void onKeyDown(int nativeHandle, int modifiers, int keyCode, char keyChar)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        KeysEvents ke = new KeysEvents(c, KeysEvents.DOMKEYDOWN, modifiers, keyCode, keyChar);
        // Stored after the task is created but before it starts, so a later onKeyPress with code 0
        // reuses this value.
        lastKeyCode = keyCode;
        ke.start();
    }
    
    
    // punctuation maps to fixed key codes; digits and letters map to their upper-case char value
    public final static int getJavaKeycodeForSafariKeyCode(int keyCode, char keyChar, int modifiers)
    {
        // The switch maps punctuation to fixed VK_ constants, with shifted and unshifted forms
        // sharing one constant ('[' and '{' both give VK_OPEN_BRACKET). Other characters fall to
        // the default branch. There, when bit value 2 of modifiers is set, 64 is added first:
        // keyChar 1 becomes 65 and so returns 65, which equals VK_A. Digits 48..57 and capitals
        // 65..90 are returned as they are, since VK_0..VK_9 and VK_A..VK_Z share those values.
        // Lowercase letters are upper-cased, so 'q' (113) gives 81, VK_Q. Anything else, such as
        // 'a' with bit 2 set (161), returns the keyCode passed in.
        int charVal = keyChar;
        switch (keyChar)
        {
            case '=':
                keyCode = KeyEvent.VK_EQUALS;
                break;
            case ',':
                keyCode = KeyEvent.VK_COMMA;
                break;
            case '.':
                keyCode = KeyEvent.VK_PERIOD;
                break;
            case '/':
                keyCode = KeyEvent.VK_SLASH;
                break;
            case ';':
                keyCode = KeyEvent.VK_SEMICOLON;
                break;
            case '[':
            case '{':
                keyCode = KeyEvent.VK_OPEN_BRACKET;
                break;
            case '\\':
                keyCode = KeyEvent.VK_BACK_SLASH;
                break;
            case ']':
            case '}':
                keyCode = KeyEvent.VK_CLOSE_BRACKET;
                break;
            case '\'':
            case '"':
                keyCode = KeyEvent.VK_QUOTE;
                break;
            case '`':
                keyCode = KeyEvent.VK_BACK_QUOTE;
                break;
            case ' ':
                keyCode = KeyEvent.VK_SPACE;
                break;
            default:
                {
                    if ((modifiers & 2) != 0)
                        charVal = (char) (charVal + 64);
                    if ((charVal >= 48 && charVal <= 57) ||
                        (charVal >= 65 && charVal <= 90))
                    {
                        keyCode = charVal;
                    }
                    else if (charVal >= 97 && charVal <= 122)
                    {
                        keyCode = Character.toUpperCase((char) charVal);
                    }
                    break;
                }
        }
        return keyCode;
    }
    
    public final static void onKeyDownSafari(int nativeHandle, int modifiers, int keyCode, char keyChar)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // Only key-down goes through this conversion. onKeyUpSafari forwards the native key code
        // unchanged.
        keyCode = getJavaKeycodeForSafariKeyCode(keyCode, keyChar, modifiers);
        
        // The character is passed as 0 here, so Safari key-down listeners see only the converted
        // key code.
        KeysEvents ke = new KeysEvents(c, KeysEvents.DOMKEYDOWN, modifiers, keyCode, (char)0);
        ke.start();
    }

    public final static void onKeyUp(int nativeHandle, int modifiers, int keyCode, char keyChar)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        KeysEvents ke = new KeysEvents(c, KeysEvents.DOMKEYUP, modifiers, keyCode, keyChar);
        ke.start();
    }
    
    public final static void onKeyUpSafari(int nativeHandle, int modifiers, int keyCode, char keyChar)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // Safari key-up fires two tasks, DOMKEYUP and then DOMKEYPRESS, both with the same
        // unconverted code and character. No separate Safari key-press callback appears in this
        // class.
        KeysEvents ke = new KeysEvents(c, KeysEvents.DOMKEYUP, modifiers, keyCode, keyChar);
        ke.start();
        ke = new KeysEvents(c, KeysEvents.DOMKEYPRESS, modifiers, keyCode, keyChar);
        ke.start();
    }

    public final static void onKeyPress(int nativeHandle, int modifiers, int keyCode, char keyChar)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // A code of 0 is replaced with the last key-down code from any Mozilla canvas. Example: a
        // key-down with 65 followed by a key-press with 0 fires the press as 65.
        if (keyCode == 0)
        {
            keyCode = lastKeyCode;
        }
        KeysEvents ke = new KeysEvents(c, KeysEvents.DOMKEYPRESS, modifiers, keyCode, keyChar);
        ke.start();
    }

    // dom listener methods

    public final static void onCheckBoxChange(int nativeHandle, int status, int domElement)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        Element ce = new Element(domElement, c, c.controlQueue);
        DOMEventTask dt;
        // Only status 0 counts as unchecked. Any other value, negative included, is treated as
        // checked.
        if (status == 0)
        {
            dt = new DOMEventTask(c, DOMEventTask.CHECKBOX_UNCHECKED, ce);
            dt.start();
            if (branchFlag == 0)
            {
                return;
            }
        }
        dt = new DOMEventTask(c, DOMEventTask.CHECKBOX_CHECKED, ce);
        dt.start();
    }

    public final static void onRadioSelected(int nativeHandle, int domElement)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        Element ce = new Element(domElement, c, c.controlQueue);
        // Each DOM listener callback wraps the element pointer the same way and differs only in
        // the DOMEventTask constant it passes.
        DOMEventTask dt = new DOMEventTask(c, DOMEventTask.RADIO_SELECTED, ce);
        dt.start();
    }

    public final static void onButtonClicked(int nativeHandle, int domElement)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        Element ce = new Element(domElement, c, c.controlQueue);
        DOMEventTask dt = new DOMEventTask(c, DOMEventTask.BUTTON_CLICKED, ce);
        dt.start();
    }

    public final static void onInputTextChanged(int nativeHandle, int domElement)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        Element ce = new Element(domElement, c, c.controlQueue);
        DOMEventTask dt = new DOMEventTask(c, DOMEventTask.INPUT_TEXT_CHANGED, ce);
        dt.start();
    }

    public static void showThreadInJava()
    {

    }

    /**
     * aResultLock must really be a ResultHolder, or the cast throws ClassCastException back into
     * native code. The same cast is used by every set*Result method.
     */
    public static void setResult(Object aResultLock, Object result)
    {
        ResultHolder r = (ResultHolder)aResultLock;
        r.set(result);
    }

    public static void setIntResult(Object aResultLock, int result)
    {
        ResultHolder r = (ResultHolder)aResultLock;
        // Boxes the int so it can be stored in the ResultHolder.
        r.set(new Integer(result));
    }
    
    public static void setSBIResult(Object aResultLock, int visible, int min, int max, int unitIncrement, int blockIncrement, int extent)
    {
        ResultHolder r = (ResultHolder)aResultLock;
        // The ScrollBarInfo constructor takes unitIncrement, extent, min, max, blockIncrement,
        // visible in that order, which is not the order of this method's parameters.
        ScrollBarInfo d = new ScrollBarInfo(unitIncrement, extent, min, max, blockIncrement, visible);
        r.set(d);
    }

    public static void setDimensionResult(Object aResultLock, int x, int y)
    {
        ResultHolder r = (ResultHolder)aResultLock;
        // x and y become the Dimension's width and height.
        Dimension d = new Dimension(x, y);
        r.set(d);
    }

    public static void setDocResult(Object aResultLock, int doc, int nativeHandle)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        // Wraps the native document pointer with the canvas and its control queue. Note that
        // Document's constructor takes the queue before the canvas, unlike Element's.
        Document d = new Document(doc, c.controlQueue, c);
        ResultHolder r = (ResultHolder)aResultLock;
        r.set(d);
    }
    public static void setDocResultSafari(Object aResultLock, int doc, int nativeHandle)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        Document d = new Document(doc, c.controlQueue, c);
        ResultHolder r = (ResultHolder)aResultLock;
        r.set(d);
    }

    public static void setElementCollectionResult(Object aResultLock, int[] entries, int size, int nativeHandle)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        // The array length comes from size, so entries must hold at least size values or the loop
        // throws ArrayIndexOutOfBoundsException.
        Element[] e = new Element[size];
        for (int x = 0; x < size; x++)
        {
            e[x] = new Element(entries[x], c, c.controlQueue);
            if (branchFlag != 0)
            {
                break;
            }
        }
        ElementCollection ec = new ElementCollection(e);
        ResultHolder r = (ResultHolder)aResultLock;
        r.set(ec);
    }

    public static void setDocumentCollectionResult(Object aResultLock, int[] entries, int size, int nativeHandle)
    {
        Document d[] = null;
        boolean bEmpty = false;

        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        // a single zero entry marks an empty collection
        if (size == 1 && entries[0] == 0)
        {
            bEmpty = true;
        }
        // Example: size 1 with entries {0} gives an empty array, size 2 with {0, 7} gives two
        // Documents, and size 0 gives an empty array because the loop stops at once.
        d = bEmpty ? new Document[0] : new Document[size];
        if (branchFlag != 0)
            d = new Document[size];
        if (!bEmpty)
        {
            int i = 0;
            // The i >= size test comes before each element is built, so with branchFlag at 0 this
            // loop fills indexes 0..size-1 like a normal for loop.
            do
            {
                if (i >= size)
                    break;
                Document document = new Document(entries[i], c.controlQueue, c);
                d[i] = document;
                i++;
            } while (branchFlag == 0);
        }
        ResultHolder r = (ResultHolder)aResultLock;
        r.set(d);
    }

    public static void setDocumentCollectionResultSafari(Object aResultLock, int[] entries, int size, int nativeHandle)
    {
        Document d[] = null;
        boolean bEmpty = false;

        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        // a single zero entry marks an empty collection
        if (size == 1 && entries[0] == 0)
        {
            bEmpty = true;
        }
        // Same empty-marker rule as the Mozilla version: one entry equal to 0 gives a zero-length
        // array.
        d = bEmpty == true ? new Document[0] : new Document[size];
        if (branchFlag != 0)
            d = new Document[size];
        if (bEmpty == false)
        {
            for (int x = 0; x < size; x++)
            {
                Document doc = new Document(entries[x], c.controlQueue, c);
                d[x] = doc;
                if (branchFlag != 0)
                {
                    break;
                }
            }
        }
        ResultHolder r = (ResultHolder)aResultLock;
        r.set(d);
    }

    public static void setElementCollectionResultSafari(Object aResultLock, int[] entries, int size, int nativeHandle)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        // Same construction as setElementCollectionResult, but the Element wraps a
        // SafariBrowserCanvas.
        Element[] e = new Element[size];
        for (int x = 0; x < size; x++)
        {
            e[x] = new Element(entries[x], c, c.controlQueue);
            if (branchFlag != 0)
            {
                break;
            }
        }
        ElementCollection ec = new ElementCollection(e);
        ResultHolder r = (ResultHolder)aResultLock;
        r.set(ec);
    }

    public static void setElementResult(Object aResultLock, int element, int nativeHandle)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        // A zero pointer completes the request with null, so callers get null for a missing
        // element instead of an Element around pointer 0.
        Element e = null;
        if (element != 0)
            e = new Element(element, c, c.controlQueue);
        ResultHolder r = (ResultHolder)aResultLock;
        r.set(e);
    }
    public static void setElementResultSafari(Object aResultLock, int element, int nativeHandle)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        Element e = null;
        // Same zero-to-null rule as setElementResult, for Safari canvases.
        if (element != 0)
            e = new Element(element, c, c.controlQueue);
        ResultHolder r = (ResultHolder)aResultLock;
        r.set(e);
    }

    public static void setMozillaRangeResult(Object aResultLock, int range, int nativeHandle)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        Range e = null;
        // Zero stays null. Any other pointer is wrapped as a Range bound to the canvas and its
        // control queue.
        if (range != 0)
            e = new Range(range, c, c.controlQueue);
        ResultHolder r = (ResultHolder)aResultLock;
        r.set(e);
    }
    public static void setRangeResultSafari(Object aResultLock, int range, int nativeHandle)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        ResultHolder r = (ResultHolder)aResultLock;
        // Completes the request with null whatever range pointer was passed.
        r.set(null);
    }

    public static void showRegBox(int handle)
    {
        // Delegates straight to the native showRegifUnreg with the same handle.
        showRegifUnreg(handle);
    }
    
    public static void onBeforeNavigateSafari(int nativeHandle, String url, String post, String postType, String headers)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // This overload passes no frame flag to BrowserLoadTask and passes headers before
        // postType, unlike this method's parameter order.
        BrowserLoadTask bc = new BrowserLoadTask(c, url, post, headers, postType);
        bc.start();
    }
    
    public static void onBeforeNavigateSafari(int nativeHandle, String url, String post, String postType, String headers, boolean topLevelFrame)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // Same as the overload above, but also forwards whether the navigation is in the top-level
        // frame.
        BrowserLoadTask bc = new BrowserLoadTask(c, url, post, headers, postType, topLevelFrame);
        bc.start();
    }
    
    public static void onTitleChangeSafari(int nativeHandle, String title)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        TitleEventTask tc = new TitleEventTask(c, title);
        tc.start();
    }
    
    public static void onURLChangeSafari(int nativeHandle, String url)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        UrlEventTask uc = new UrlEventTask(c, url);
        uc.start();
    }

    public static void onNewSafariWindow(int pointer, int view, int w, int h)
    {
        // Starts a popup task without looking up a canvas, so it runs even for a handle that is
        // not registered.
        PopupCreateTask pc = new PopupCreateTask(pointer, view, w, h);
        pc.start();
    }
    
    public static void onNewSafariWindowNew(int pointer, int view, int w, int h, int nativeHandle)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // With no windowManager listeners a PopupCreateTask is started and the method returns.
        // Otherwise, or with branchFlag nonzero, a PopupEventTask is started with its extra true
        // argument.
        if (c.windowManager.noListeners() == true)
        {
            PopupCreateTask pc = new PopupCreateTask(pointer, view, w, h);
            pc.start();
            if (branchFlag == 0)
            {
                return;
            }
        }
        PopupEventTask pc = new PopupEventTask(c, pointer, view, w, h, true);
        pc.start();
    }
    
    public static void onDocumentLoadSafari(int nativeHandle)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        NetworkNotifyTask nn = new NetworkNotifyTask(c);
        nn.start();
    }
    
    public static void onDocumentStopSafari(int nativeHandle)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        NetworkUrlTask nu = new NetworkUrlTask(c);
        nu.start();
    }
    
    public static void onDocumentStopSafari(int nativeHandle, String url)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // The overload with a url hands it to NetworkUrlTask. The one-argument form above builds
        // the task without it.
        NetworkUrlTask nu = new NetworkUrlTask(c, url);
        nu.start();
    }
    
    public static void onNavigationCancelledSafari(int nativeHandle)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // A cancelled Safari navigation is reported through a BrowserNotifyTask, not a network
        // task.
        BrowserNotifyTask nu = new BrowserNotifyTask(c);
        nu.start();
    }
    
    public static void onNetworkErrorSafari(int nativeHandle, int error)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        NetworkErrorTask ne = new NetworkErrorTask(c, error);
        ne.start();
    }

    /**
     * Returns 1 or 2 to native code. It returns 1 when the handle is unknown, when url matches the
     * decoded string ignoring case, or when fireBlockLoad returns false. It returns 2 only when
     * fireBlockLoad returns true.
     */
    public static int onLoadIntercept(int nativeHandle, String url)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return 1;
        }
        // A null url skips this comparison and goes on to the listeners.
        if (url != null && url.equalsIgnoreCase(decodeString("")))
        {
            return 1;
        }
        BrowserEvent be = new BrowserEvent(c);
        be.setURL(url);
        if (c.fireBlockLoad(be) == false)
        {
            return 1;
        }
        else
        {
            return 2;
        }
    }
    
    public static int onLoadInterceptSafari(int nativeHandle, String url)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return 1;
        }
        if (url != null && url.equalsIgnoreCase(decodeString("")))
        {
            return 1;
        }
        else
        {
            OnBlockLoad ol = new OnBlockLoad(c, url);
            ol.start();
            // The result is read right after start and cast to Integer, so OnBlockLoad must have a
            // non-null Integer ready by then. A result of 1 makes this method return 2, and any
            // other value returns 1.
            int i = ((Integer)ol.getResult()).intValue();
            boolean result = (i == 1) ? true : false;
            if (result == true)
            {
                return 2;
            }
            else
            {
                return 1;
            }
        }
    }

    public static void onScrollChange(int nativeHandle, int documentPointer, long horizontal, long vertical)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // The native document pointer is resolved through the canvas. A pointer the canvas does
        // not know drops the scroll event.
        Document doc = c.findDocumentByPointer(documentPointer);
        if (doc == null)
        {
            return;
        }
        ScrollEventTask se = new ScrollEventTask(c, doc, horizontal, vertical);
        se.start();
    }
    
    public final static BufferedImage createBufferedImage(int width, int height, int type)
    {
        BufferedImage img = null;
        // Any Throwable, such as OutOfMemoryError or an invalid size or type, makes this return
        // null. The two System.gc calls do not retry the allocation, so callers must handle null.
        try
        {
            img = new BufferedImage(width, height, type);
        }
        catch (Throwable t)
        {
            System.gc();
            System.gc();
        }
        return img;
    }
    
    public static void onProtocolOpen(int nativeHandle, String url, int pointer, int position, int length)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // The url and the pointer, position and length values are forwarded unchanged to
        // ProtocolEventTask.
        ProtocolEventTask pe = new ProtocolEventTask(c, url, pointer, position, length);
        pe.start();
    }
    
    public static void onProtocolOpenSafari(String path, int nativeHandle)
    {        
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // The Safari variant has only a path, so the three numeric task arguments are 0.
        ProtocolEventTask pe = new ProtocolEventTask(c, path, 0, 0, 0);
        pe.start();
    }
    
    public static void onProtocolOpen(int nativeHandle, String url, int data, int flags, int ignored, String miscData)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        // This overload adds miscData and passes the other three integers through in the same
        // order.
        ProtocolEventTask pe = new ProtocolEventTask(c, url, data, flags, ignored, miscData);
        pe.start();
    }
    
    public final static String onHttpHeaders(int nativeHandle, String url, String headers)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return null;
        }
        // Listeners edit a MutableRequestHeaders built from the raw header string. The result is
        // the changed headers when the edited text differs from the original, and null otherwise.
        NetworkEvent ne = new NetworkEvent(c, new MutableRequestHeaders(headers));
        ne.setURL(url);
        c.fireHttpInterceptHeaders(ne);
        // Example: if listeners leave the headers as they were, toString equals the input and null
        // is returned. With null input, null is returned whatever the listeners did.
        if (headers != null && headers.equals(ne.getMutableRequestHeaders().toString()) == false)
        {
            return ne.getMutableRequestHeaders().getChanged();
        }
        else
        {
            return null;
        }
    }
    
    public final static PromptEvent createPromptEvent(int nativeHandle, int style, String strMessage, String strDefaultValue)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return null;
        }
        // Returns null for an unknown handle, so native code has to check the result before
        // passing it to onPromptDialog.
        return new PromptEvent(c, style, strMessage, strDefaultValue);
    }

    public final static boolean onPromptDialog(int nativeHandle, PromptEvent pe)
    {
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return false;
        }
        // The listeners' boolean answer is returned as is. An unknown handle returns false without
        // consulting any listener.
        return c.promptOnPromptDialogPropogator(pe);
    }
    
    public final static void onRequestFocusSafari(int nativeHandle)
    {
        SafariBrowserCanvas c = getSafariCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        
        // Nothing happens unless the canvas is inside a Window whose current focus owner is a
        // JComponent.
        Window win = SwingUtilities.windowForComponent(c);
        if (win != null)
        {
            Component focusedComp = win.getFocusOwner();
            if (focusedComp != null && focusedComp instanceof JComponent)
            {
                JComponent focusedJComp = (JComponent) focusedComp;
                Class dataTypes[] = new Class[1];
                // The parameter and target classes are filled in lazily and then reused from the
                // static fields on later calls.
                Class paramType = parameterClass;
                if (paramType == null)
                    paramType = parameterClass = Component.class;
                dataTypes[0] = paramType;
                try
                {
                    Class declaringType = targetClass;
                    if (declaringType == null)
                        declaringType = targetClass = KeyboardFocusManager.class;
                    // The method name is decoded at call time and looked up among the declared
                    // methods of targetClass, with setAccessible allowing a non-public method to
                    // be called.
                    Method m = declaringType.getDeclaredMethod(decodeString(""), dataTypes);
                    m.setAccessible(true);
                    Object args[] = new Object[1];
                    args[0] = c;
                    Class receiver = targetClass;
                    if (receiver == null)
                        receiver = targetClass = KeyboardFocusManager.class;
                    // The Class object is given as receiver, which Method.invoke ignores only for
                    // a static method. Any exception from lookup or invocation is swallowed, and
                    // the focus events below are dispatched anyway.
                    m.invoke(receiver, args);
                }
                catch (Exception e)
                {
                }
                // Both events go to the canvas's dispatchEvent, FOCUS_GAINED first. The FOCUS_LOST
                // event carries the previous owner as source and the canvas as the opposite
                // component.
                FocusEvent fe1 = new FocusEvent(focusedJComp, FocusEvent.FOCUS_LOST, false, c);
                FocusEvent fe2 = new FocusEvent(c, FocusEvent.FOCUS_GAINED, false, focusedJComp);
                c.dispatchEvent(fe2);
                c.dispatchEvent(fe1);
            }
        }
    }
    
    public final static void onRequestFocusMozilla(int nativeHandle)
    {
        // Same focus transfer as onRequestFocusSafari, for Mozilla canvases. onMouseDown calls it
        // before starting its task.
        MozillaBrowserCanvasOSX c = getMozillaCanvas(nativeHandle);
        if (c == null)
        {
            return;
        }
        Window win = SwingUtilities.windowForComponent(c);
        if (win != null)
        {
            Component focusedComp = win.getFocusOwner();
            if (focusedComp != null && focusedComp instanceof JComponent)
            {
                JComponent focusedJComp = (JComponent) focusedComp;
                Class dataTypes[] = new Class[1];
                Class paramType = parameterClass;
                if (paramType == null)
                    paramType = parameterClass = Component.class;
                dataTypes[0] = paramType;
                
                try
                {
                    Class declaringType = targetClass;
                    if (declaringType == null)
                        declaringType = targetClass = KeyboardFocusManager.class;
                    // Same reflective call as in the Safari version, reusing the cached classes
                    // and swallowing any failure.
                    Method m = declaringType.getDeclaredMethod(decodeString(""), dataTypes);
                    m.setAccessible(true);
                    Object args[] = new Object[1];
                    args[0] = c;
                    Class receiver = targetClass;
                    if (receiver == null)
                        receiver = targetClass = KeyboardFocusManager.class;
                    m.invoke(receiver, args);
                }
                catch (Exception e)
                {
                }
                
                FocusEvent fe1 = new FocusEvent(focusedJComp, FocusEvent.FOCUS_LOST, false, c);
                FocusEvent fe2 = new FocusEvent(c, FocusEvent.FOCUS_GAINED, false, focusedJComp);
                
                // Dispatch order matches the Safari version: gained, then lost, both delivered to
                // the canvas.
                c.dispatchEvent(fe2);
                c.dispatchEvent(fe1);
            }
        }
    }
    
    private static String decodeString(String encoded)
    {
		// Each character is XORed with one of five keys chosen by its index mod 5, so index 7 uses
		// the key for offset 2, the same one as index 2. Because XOR is its own inverse, decoding
		// a result again gives back the input, and the output always has the same length as the
		// input.
		char[] chars1 = encoded.toCharArray();
		int len1 = chars1.length;
		for(int i = 0; i < len1; i++)
		{
			int magic = 0;
			int offset = i % 5;
			switch(offset)
			{
				case 0:
					magic = 49;
					break;
				case 1:
					magic = 87;
					break;
				case 2:
					magic = 120;
					break;
				case 3:
					magic = 66;
					break;
				default:
					magic = 29;
					break;
			}
			chars1[i] = (char) (chars1[i] ^ magic);
		}
		return new String(chars1);
    }
}
