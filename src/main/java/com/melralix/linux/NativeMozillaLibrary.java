/*
 * Bridges Java and a native Mozilla/GTK browser library, with native methods for browser, DOM,
 * range, proxy, cookie, preference and certificate work, and static callbacks that turn native
 * notifications into Java events. The static initializer sets version flags, and initNativeLibrary
 * prepares the library files, loads them into the JVM and then hands the native side its
 * directory. Most callbacks look up the browser canvas by its handle with findCanvas, drop the
 * event when none is found, and post a task to the Swing event thread. A few callbacks run their
 * work on the calling thread because the native side needs a return value.
 */
package com.melralix.linux;

import com.melralix.MutableRequestHeaders;
import com.melralix.dom.linux.Document;
import com.melralix.dom.linux.Element;
import com.melralix.event.NetworkEvent;
import com.melralix.event.PromptEvent;

import org.apache.commons.lang3.SystemUtils;

import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Holds only static members; the int handles passed to the native methods and received by the
 * callbacks are values the native side defines, and the Java code here only passes them through or
 * uses them for lookups.
 */
final class NativeMozillaLibrary {
    /**
     * Each flag records whether SystemUtils.JAVA_VERSION starts with the prefix produced by
     * decryptString; the flags are fixed once the class is initialized.
     */
    static final boolean platformFlagOne;
    static final boolean platformFlagTwo;
    static final boolean platformFlagThree;
    static final boolean platformFlagFour;
    /**
     * Set by the static initializer to true only when neither platformFlagThree nor
     * platformFlagFour holds. Unlike the version flags it is not final. It is passed to setMozPath
     * and changes how the five-argument onMouseDown handles focus.
     */
    static boolean useDefaultPath;

    static {
        // decryptString must be defined as a static method rather than a static field, because the
        // static initializer runs before any field declared after it would be set.
        platformFlagOne = SystemUtils.JAVA_VERSION.startsWith(decryptString(""));
        platformFlagTwo = SystemUtils.JAVA_VERSION.startsWith(decryptString(""));
        platformFlagThree = SystemUtils.JAVA_VERSION.startsWith(
                decryptString(""));
        platformFlagFour = SystemUtils.JAVA_VERSION.startsWith(
                decryptString(""));
        // Both flags feed into this value, so a change to either version prefix changes both
        // setMozPath's argument and the mouse-down focus logic.
        useDefaultPath = !platformFlagThree && !platformFlagFour;
    }

    /**
     * Called once by initNativeLibrary, only after the main library has loaded, with the library
     * directory (ending in a separator) and the current useDefaultPath.
     */
    public static final native void setMozPath(final String path, final boolean useDefault);

    /**
     * Called only on Solaris, after the first dependency file in the library directory has been
     * loaded and before the other loads.
     */
    public static final native void setEnvPath(final String path);

    /**
     * Loads one file by absolute path and swallows UnsatisfiedLinkError, so a missing or
     * unloadable dependency never stops the loads that follow or the main library load.
     */
    private static void loadLibraryFile(final String s) {
        try {
            System.load(s);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
        }
    }

    /**
     * Must run before any native method in this class is used, because a native method called
     * before its library is loaded throws UnsatisfiedLinkError. The order is: refresh and extract
     * files, load dependency libraries, load the main library with a fallback, then pass paths to
     * native code.
     */
    static void initNativeLibrary() {
        // forceRefresh stays true only for the locate and extract calls below and is reset
        // afterwards, so later BrowserFactory calls run with it false.
        BrowserFactory.forceRefresh = true;
        BrowserFactory.locateMozillaPath();
        BrowserFactory.extractNatives();
        BrowserFactory.locateAndExtractLibrary();
        BrowserFactory.forceRefresh = false;
        // All loads use absolute paths under the user home directory returned by BrowserFactory,
        // so they depend on the extract steps above having written the files there.
        final String userHomeDir = BrowserFactory.getUserHomeDir();
        // s is the dependency directory: the home directory, a separator, a decoded folder name,
        // and a trailing separator, so a file name can be appended directly.
        final String s = userHomeDir + File.separator + decryptString("") + File.separator;
        // On the matching platform only one library is loaded and the env path is set instead
        loadLibraries:
        {
            // On Solaris one dependency is loaded and setEnvPath is called; the remaining loads
            // are skipped only when scratchFlag is 0, otherwise control falls through to them.
            if (SystemUtils.IS_OS_SUN_OS) {
                loadLibraryFile(s + decryptString(""));
                setEnvPath(s);
                if (MozillaBrowserCanvas.scratchFlag == 0) {
                    break loadLibraries;
                }
            }
            // These dependency libraries load one after another in the order listed, before the
            // main library, so they are already present in the process when the main library is
            // loaded; failures are ignored one by one by loadLibraryFile.
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
            loadLibraryFile(s + decryptString(""));
        }
        // The main library is first loaded by absolute path from the home directory; mozillaReady
        // becomes true only if a load succeeds.
        try {
            System.load(userHomeDir + File.separator + BrowserFactory.libraryEntryName);
            BrowserFactory.mozillaReady = true;
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            // Fallback: System.loadLibrary searches java.library.path for a library with the
            // decoded name; if this also fails, mozillaReady keeps its earlier value and no error
            // reaches the caller.
            try {
                System.loadLibrary(decryptString(""));
                BrowserFactory.mozillaReady = true;
            } catch (UnsatisfiedLinkError unsatisfiedLinkError2) {
            }
        }
        // setMozPath is itself native, so it may only be called once a library has loaded; this
        // check keeps initNativeLibrary from throwing when both loads failed.
        if (BrowserFactory.mozillaReady) {
            setMozPath(s, NativeMozillaLibrary.useDefaultPath);
        }
    }

    /**
     * This native method has no caller among the Java methods here.
     */
    public static final native void initPaths();

    public static final native void killGtkWidget(final int n);

    public static final native void processGtkEvents();

    public static final native int spawnTheBeast(final MozillaBrowserCanvas mozillaBrowserCanvas,
            final boolean b, final boolean b2, final String s);

    public static final native int spawnOffscreen();

    public static final native void showWidget(final int n);

    public static final native void reparentOffscreen(final MozillaBrowserCanvas mozillaBrowserCanvas,
            final int n);

    public static final native void moveToOffscreen(final int n);

    public static final native int getCanvasID(final MozillaBrowserCanvas mozillaBrowserCanvas,
            final int n);

    public static final native int getMozillaID(final int n);

    public static final native void putMozillaInCanvas(final int n, final int n2, final int n3);

    public static final native void showThePopup(MozillaBrowserCanvas mozillaBrowserCanvas,
            int n, int n2, int n3);

    public static final native void setFocus(final int n, final int n2);

    public static final native void forwardKeyEvent(final int n, final int n2, final int n3,
            final long n4, final int n5);

    public static final native void generateWebPageImageOffscreen(final String s, final String s2);

    public static final native void resize(final int n, final int n2, final int n3);

    public static final native void loadURL(final int n, final String s);

    public static final native void stopLoad(final int n);

    public static final native boolean canGoBack(final int n);

    public static final native boolean canGoForward(final int n);

    public static final native void goBack(final int n);

    public static final native void goForward(final int n);

    public static final native void reload(final int n, final int n2);

    public static final native String getTitle(final int n);

    public static final native String getURL(final int n);

    public static final native void loadHTML(final int n, final String s, final String s2,
            final String s3);

    public static final native void loadURLWithPost(final int n, final int n2, final String s,
            final byte[] array, final String s2, final String s3);

    public static final native void blockMouseInput(final int n);

    public static final native String getCookie(final String s);

    public static final native void setCookie(final String s, final String s2);

    /**
     * Each callback that carries a transaction ID reads it with this call on the callback's own
     * thread before posting its task.
     */
    public static final native int getTransactionID(final int n);

    public static final native String getPageSource(final int n, final int n2);

    public static final native byte[] getPageSourceb(final int n, final int n2);

    public static final native int setProxySettings(final String s, final int n, final int n2);

    public static final native int useProxy(final int n);

    public static final native int autoconfigureProxy(final String s);

    public static final native int setProxyBypasses(final String s);

    public static final native String getProxyBypasses();

    public static final native void saveToFile(final int n, final String s, final String s2,
            final boolean b);

    public static final native void setCookieMode(final int n);

    public static final native int getCookieMode();

    public static final native int findInPage(final int n, final String s, final boolean b,
            final boolean b2, final boolean b3, final boolean b4);

    public static final native void switchEditingMode(final int n, final boolean b);

    public static final native void print(final int n, final int n2);

    public static final native void copy(final int n);

    public static final native void cut(final int n);

    public static final native void paste(final int n);

    public static final native void selectAll(final int n);

    public static final native void setJavascriptEnabled(final boolean b);

    public static final native int savePageToBitmapImage(final String s, final boolean b,
            final int n);

    public static final native BufferedImage savePageToBufferedImage(final int n,
            final boolean b, final boolean b2);

    public static final native void setHttpsDialog(final boolean b);

    public static final native int setPrefProperty(final int n, final String s,
            final boolean b);

    /**
     * The three setPrefProperty overloads differ only by parameter types; Java picks one from the
     * argument types at compile time.
     */
    public static final native int setPrefProperty(final String s, final int n);

    public static final native int setPrefProperty(final String s, final String s2);

    public static final native String getStringPref(final String s);

    public static final native int getIntPref(final String s);

    public static final native int getBoolPref(final String s);

    public static final native void makeImageUrl(final int n, final int n2,
            final BufferedImage bufferedImage);

    public static final native int getScrollBarTotalHeight(final int n);

    public static final native int getScrollBarCurrentHeight(final int n);

    public static final native int getScrollBarYPos(final int n);

    public static final native void scrollToY(final int n, final int n2);

    public static final native void setShowScrollBars(final int n, final boolean b);

    public static final native int getScrollBarTotalWidth(final int n);

    public static final native int getScrollBarCurrentWidth(final int n);

    public static final native int getScrollBarXPos(final int n);

    public static final native void scrollToX(final int n, final int n2);

    public static final native void executeScript(final int n, final String s);

    public static final native String executeScriptWithResult(final int n, final String s);

    public static final native void setClipBounds(final int n, final int n2, final int n3,
            final int n4, final int n5);

    public static final native void setProxyAuth(final int n, final String s, final String s2);

    public static final native void sendKeyToFocused(final int n, final int n2, final int n3);

    public static final native String getSelectedText(final int n);

    public static final native void deleteAllCookies();

    public static final native void registerProtocol(final int n, final String s);

    public static final native void protocolOnStart(final int n, final int n2, final String s);

    public static final native void protocolOnStop(final int n, final int n2, final int n3);

    public static final native void protocolOnData(final int n, final int n2, final byte[] array);

    public static final native void textZoom(final int n, final int n2);

    public static final native void insertHTML(final int n, final String s);

    public static final native void enableLoadImages(final int n, final boolean b);

    public static final native void showAbout(final int n);

    public static final native int getDocument(final int n);

    public static final native String getDocTitle(final int n);

    public static final native String getBGColor(final int n);

    public static final native String getAlinkColor(final int n);

    public static final native String getCharSet(final int n);

    public static final native String getCookie(final int n);

    public static final native String getDomain(final int n);

    public static final native String getFgColour(final int n);

    public static final native String getFileModifiedDate(final int n);

    public static final native String getLinkColour(final int n);

    public static final native int getAll(final int n);

    public static final native int getActiveElement(final int n);

    public static final native void putBgColor(final int n, final String s);

    public static final native int getAnchors(final int n);

    public static final native int getBody(final int n);

    public static final native void putAlinkColor(final int n, final String s);

    public static final native int getApplets(final int n);

    public static final native void putCookie(final int n, final String s);

    public static final native int createElement(final int n, final String s);

    public static final native int getEmbeds(final int n);

    public static final native void docWrite(final int n, final String s);

    public static final native void docWriteln(final int n, final String s);

    public static final native void docOpen(final int n);

    public static final native void docClose(final int n);

    public static final native void putFgColour(final int n, final String s);

    public static final native String getReferrer(final int n);

    public static final native int getLocation(final int n);

    public static final native int getElementFromPoint(final int n, final int n2, final long n3,
            final long n4);

    public static final native int getForms(final int n);

    public static final native int getFrames(final int n);

    public static final native int getImages(final int n);

    public static final native void putLinkColour(final int n, final String s);

    public static final native int getLinks(final int n);

    public static final native String getVLinkColour(final int n);

    public static final native void putVLinkColour(final int n, final String s);

    public static final native String getDocURL(final int n);

    public static final native void putDocTitle(final int n, final String s);

    public static final native String getDocSelectedText(final int n, final int n2);

    public static final native int createRange(final int n);

    public static final native int getSelectionAsRange(final int n, final int n2);

    public static final native int getElementById(final int n, final String s);

    public static final native int[] getChildFrames(final int n);

    public static final native void addScrollBarListener(final int n, final int n2);

    public static final native void documentScrollTo(final int n, final long n2, final long n3);

    public static final native void deleteSelectedText(final int n);

    public static final native boolean execCommand(final int n, final String s,
            final boolean b, final String s2);

    public static final native int getElementCollectionLength(final int n);

    public static final native int getElementCollectionItem(final int n, final int n2);

    public static final native int getElementCollectionTags(final int n, final String s);

    public static final native String getElementTag(final int n);

    public static final native String getElementInnerHTML(final int n);

    public static final native String getElementClassName(final int n);

    public static final native void putElementClassName(final int n, final String s);

    public static final native String getElementID(final int n);

    public static final native void putElementID(final int n, final String s);

    public static final native String getElementAttribute(final int n, final String s);

    public static final native void putElementInnerHTML(final int n, final String s);

    public static final native void insertElementAdjHTML(final int n, final String s,
            final String s2);

    public static final native void scrollElementIntoView(final int n, final boolean b);

    public static final native String getElementTitle(final int n);

    public static final native void putElementTitle(final int n, final String s);

    public static final native void ElementClick(final int n);

    public static final native int ElementContains(final int n, final int n2);

    public static final native int getElementParentElement(final int n);

    public static final native String getElementOuterHTML(final int n);

    public static final native void putElementOuterHTML(final int n, final String s);

    public static final native void setElementAttribute(final int n, final String s,
            final String s2);

    public static final native int removeElementAttribute(final int n, final String s);

    public static final native int getElementOffsetTop(final int n);

    public static final native int getElementOffsetLeft(final int n);

    public static final native int getElementOffsetWidth(final int n);

    public static final native int getElementOffsetHeight(final int n);

    public static final native int getElementSourceIndex(final int n);

    public static final native int getElementOffsetParent(final int n);

    public static final native String getElementLang(final int n);

    public static final native void putElementLang(final int n, final String s);

    public static final native int getElementChildren(final int n);

    public static final native boolean isElementTextNode(final int n);

    public static final native String getElementTextNodeText(final int n);

    public static final native String getElementValue(final int n);

    public static final native void setElementValue(final int n, final String s);

    public static final native int ElementEquals(final int n, final int n2);

    public static final native String getElementImageSrc(final int n);

    public static final native void assignLocation(final int n, final String s);

    public static final native String getLocationPathName(final int n);

    public static final native String getLocationHref(final int n);

    public static final native void putLocationHref(final int n, final String s);

    public static final native String getLocationToString(final int n);

    public static final native String getLocationHash(final int n);

    public static final native String getLocationHost(final int n);

    public static final native String getLocationHostname(final int n);

    public static final native String getLocationPort(final int n);

    public static final native String getLocationProtocol(final int n);

    public static final native String getLocationSearch(final int n);

    public static final native String reloadLocation(final int n, final boolean b);

    public static final native String replaceLocation(final int n, final String s);

    public static final native String rangeToString(final int n);

    public static final native int getRangeEndOffset(final int n);

    public static final native int getRangeEndContainer(final int n);

    public static final native int getRangeStartOffset(final int n);

    public static final native int getRangeStartContainer(final int n);

    public static final native void surroundRangeContents(final int n, final int n2);

    public static final native void deleteRangeContents(final int n);

    public static final native void setRangeStart(final int n, final int n2, final int n3);

    public static final native void setRangeEndAfter(final int n, final int n2);

    public static final native void setRangeStartBefore(final int n, final int n2);

    public static final native void setRangeStartAfter(final int n, final int n2);

    public static final native void setRangeEnd(final int n, final int n2, final int n3);

    public static final native void setRangeEndBefore(final int n, final int n2);

    public static final native void collapseRange(final int n, final boolean b);

    public static final native int getRangeAncestorContainer(final int n);

    /**
     * Turns a native browser handle into its canvas. A BrowserException from
     * BrowserFactory.findBrowser becomes null, and any value findBrowser returns, null included,
     * is passed on unchanged. Every caller treats null as "no such browser" and drops the event or
     * returns a neutral value.
     */
    private static final MozillaBrowserCanvas findCanvas(final int n) {
        MozillaBrowserCanvas mozillaBrowserCanvas = null;
        try {
            mozillaBrowserCanvas = BrowserFactory.findBrowser(n);
        } catch (BrowserException ex) {
            return null;
        }
        return mozillaBrowserCanvas;
    }

    /**
     * The URL is passed to UrlChangeTask unchanged; listeners run later on the Swing event thread,
     * not on the thread that delivered the callback.
     */
    public static final void onURLChange(final int n, final String s) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        SwingUtilities.invokeLater(new UrlChangeTask(canvas, s));
    }

    /**
     * Same pattern as onURLChange, with the title wrapped in a TitleChangeTask.
     */
    public static final void onTitleChange(final int n, final String s) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        SwingUtilities.invokeLater(new TitleChangeTask(canvas, s));
    }

    /**
     * Same lookup-then-post pattern, with the link string wrapped in a LinkTask.
     */
    public static final void onLinkChange(final int n, final String s) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        SwingUtilities.invokeLater(new LinkTask(canvas, s));
    }

    /**
     * Two-argument form: only the URL and transaction ID reach UrlLoadTask, and nothing is
     * returned to the native side.
     */
    public static final void onBeforeNavigate(final int n, final String s) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        // Read now, on the callback thread, so the task carries the transaction current when the
        // event arrived, not the one current when the Swing thread runs it.
        final int transactionID = getTransactionID(n);
        SwingUtilities.invokeLater(new UrlLoadTask(canvas, s, transactionID));
    }

    /**
     * Answers synchronously whether a load is blocked, so it cannot defer to the Swing thread the
     * way the other callbacks do.
     */
    public static final boolean onLoadIntercept(final int n, final String s) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return false;
        // A URL equal, ignoring case, to the decoded string is never blocked and skips
        // OnBlockLoad; a null URL does not take this shortcut and still goes to OnBlockLoad.
        if (s != null && s.equalsIgnoreCase(decryptString("")))
            return false;
        final OnBlockLoad onBlockLoad = new OnBlockLoad(canvas, s);
        // run() is called directly, so OnBlockLoad executes on the calling thread and its result
        // is ready on the next line.
        onBlockLoad.run();
        // The result is cast to Integer; the load is blocked only when it equals 1, so 0, 2 or any
        // other value lets the load continue.
        return ((Integer) onBlockLoad.getResult()).intValue() == 1;
    }

    /**
     * Passes true as the sixth argument; otherwise identical to the six-argument form.
     */
    public static final boolean onBeforeNavigate(final int n, final String s, final String s2,
            final String s3, final String s4) {
        return onBeforeNavigate(n, s, s2, s3, s4, true);
    }

    /**
     * Returns false on every path, with or without a canvas, so this callback never cancels
     * navigation; listeners only get the UrlLoadTask later.
     */
    public static final boolean onBeforeNavigate(int n, final String s, final String s2,
            final String s3, final String s4, final boolean b) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null) {
            return false;
        }
        // The handle parameter is reused to hold the transaction ID, so after this line n no
        // longer names the browser; the canvas was already found above.
        n = getTransactionID(n);
        // s4 is passed before s3 here, so the task's parameter order differs from this method's.
        SwingUtilities.invokeLater(new UrlLoadTask(canvas, s, s2, s4, s3, n, b));
        return false;
    }

    /**
     * Same lookup-then-post pattern, with the status string wrapped in a JavascriptStatusTask.
     */
    public static final void onJavascriptStatusChange(final int n, final String s) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        SwingUtilities.invokeLater(new JavascriptStatusTask(canvas, s));
    }

    /**
     * n2 and n3 are passed unchanged to ProgressTask together with the current transaction ID.
     */
    public static final void onProgressChange(final int n, final int n2, final int n3) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final int transactionID = getTransactionID(n);
        SwingUtilities.invokeLater(new ProgressTask(canvas, n2, n3, transactionID));
    }

    /**
     * Posts a NetworkStartTask tagged with the transaction ID read at callback time.
     */
    public static final void onDocumentLoad(final int n) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final int transactionID = getTransactionID(n);
        SwingUtilities.invokeLater(new NetworkStartTask(canvas, transactionID));
    }

    /**
     * Posts a NetworkUpdateTask tagged with the transaction ID read at callback time.
     */
    public static final void onDocumentStop(final int n) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final int transactionID = getTransactionID(n);
        SwingUtilities.invokeLater(new NetworkUpdateTask(canvas, transactionID));
    }

    /**
     * The status code n2 is passed unchanged to NetworkStatusTask together with the transaction
     * ID.
     */
    public static final void onNetworkStatus(final int n, final int n2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final int transactionID = getTransactionID(n);
        SwingUtilities.invokeLater(new NetworkStatusTask(canvas, n2, transactionID));
    }

    /**
     * The int argument comes first in the task, then s2, then the URL-position string s, so
     * ResponseTask's order differs from this method's.
     */
    public static final void onHttpResponse(final int n, final String s, final int n2,
            final String s2, final String s3) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final int transactionID = getTransactionID(n);
        SwingUtilities.invokeLater(new ResponseTask(canvas, n2, s2, s, transactionID, s3));
    }

    /**
     * Same as the five-argument form, except the byte array is also handed to ResponseTask.
     */
    public static final void onHttpResponse(final int n, final String s, final int n2,
            final String s2, final String s3, final byte[] array) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final int transactionID = getTransactionID(n);
        SwingUtilities.invokeLater(new ResponseTask(canvas, n2, s2, s, transactionID, s3,
                array));
    }

    /**
     * The error code n2 is passed unchanged to NetworkErrorTask together with the transaction ID.
     */
    public static final void onNetworkError(final int n, final int n2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final int transactionID = getTransactionID(n);
        SwingUtilities.invokeLater(new NetworkErrorTask(canvas, n2, transactionID));
    }

    /**
     * Returns the handle of the new native browser, or 0 when none is created. When n2 is 1, a
     * default popup is made without looking at the calling browser, so neither canvas lookup nor
     * getAllowPopups applies.
     */
    public static final int onNewWindow(final int n, final int n2) {
        if (n2 == 1) {
            final MozillaPopupLinux popup = BrowserFactory.spawnDefaultMozillaPopup();
            popup.createNativeBrowser();
            return popup.getPointer2();
        }
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return 0;
        // When popups are not allowed on the canvas, 0 is returned and no window is created.
        if (canvas.getAllowPopups()) {
            // With no window-manager listeners, a popup window tied to the canvas is created
            // offscreen and shown later by PopupRunTask.
            if (canvas.windowManager.noListeners()) {
                final MozillaPopupLinux popup = BrowserFactory.spawnMozillaPopup(canvas);
                popup.createOffscreen();
                SwingUtilities.invokeLater(new PopupRunTask(popup));
                return popup.getPointer2();
            }
            // With listeners present, a plain offscreen browser is created and PopupOpenTask
            // offers it with a default size of 640 by 480.
            final MozillaBrowserCanvas offscreen = (MozillaBrowserCanvas) BrowserFactory.spawnMozilla();
            offscreen.createOffscreen();
            SwingUtilities.invokeLater(new PopupOpenTask(canvas, 640, 480, offscreen));
            // The handle is returned at once, before the posted task has run, because the native
            // side needs it now.
            return offscreen.getPointer2();
        } else {
            return 0;
        }
    }

    /**
     * Dialog popups are torn down right away on the calling thread. Every canvas found, dialog or
     * not, then gets a DestroyWindow task posted.
     */
    public static final void onBrowserDestruction(final int n) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        if (canvas.isPopup()) {
            final MozillaPopupLinux mozillaPopupLinux = (MozillaPopupLinux) canvas;
            if (mozillaPopupLinux.isDialog()) {
                try {
                    // Any Throwable from destroy is caught and only a message is printed, so close
                    // below still runs.
                    canvas.destroy();
                } catch (Throwable t) {
                    System.out.println(decryptString(""));
                }
                // suppressFinalize is set before close so the close call already sees it.
                mozillaPopupLinux.suppressFinalize = true;
                mozillaPopupLinux.close();
            }
        }
        SwingUtilities.invokeLater(new DestroyWindow(canvas));
    }

    /**
     * n2 and n3 are the new size. For a non-dialog popup, a PopupOpenTask with that size is
     * posted. The method returns there when scratchFlag is 0; otherwise it also posts the
     * WindowSizeTask used for all other canvases.
     */
    public static final void onWindowResize(final int n, final int n2, final int n3) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        if (canvas.isPopup() && !((MozillaPopupLinux) canvas).isDialog()) {
            SwingUtilities.invokeLater(new PopupOpenTask((MozillaPopupLinux) canvas, n2, n3));
            if (MozillaBrowserCanvas.scratchFlag == 0)
                return;
        }
        SwingUtilities.invokeLater(new WindowSizeTask(canvas, n2, n3));
    }

    public static final void onVisibilityChange(final int n, final int n2) {
        if (findCanvas(n) == null)
            return;
    }

    /**
     * The handle parameter is overwritten with the DOM key-down constant after the lookup; the
     * three key callbacks differ only in that constant.
     */
    public static final void onKeyDown(int n, final int n2, final int n3, final char c) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null) {
            return;
        }
        n = KeysEvents.DOMKEYDOWN;
        SwingUtilities.invokeLater(new KeysEvents(canvas, n, n2, n3, c));
    }

    public static final void onKeyUp(int n, final int n2, final int n3, final char c) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null) {
            return;
        }
        n = KeysEvents.DOMKEYUP;
        SwingUtilities.invokeLater(new KeysEvents(canvas, n, n2, n3, c));
    }

    public static final void onKeyPress(int n, final int n2, final int n3, final char c) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null) {
            return;
        }
        n = KeysEvents.DOMKEYPRESS;
        SwingUtilities.invokeLater(new KeysEvents(canvas, n, n2, n3, c));
    }

    /**
     * Four-argument form: the mouse event carries no element.
     */
    public static final void onClick(int n, final int n2, final int n3, final int n4) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null) {
            return;
        }
        n = MouseEvents.DOMCLICK;
        SwingUtilities.invokeLater(new MouseEvents(canvas, n, n2, n3, n4));
    }

    /**
     * Five-argument form: n5 is wrapped in an Element together with the canvas and its controls on
     * the callback thread, then delivered with the click.
     */
    public static final void onClick(int n, final int n2, final int n3, final int n4, final int n5) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null) {
            return;
        }
        final Element element = new Element(n5, canvas, canvas.controls);
        n = MouseEvents.DOMCLICK;
        SwingUtilities.invokeLater(new MouseEvents(canvas, n, n2, n3, n4, element));
    }

    /**
     * Same as the four-argument onClick, but with the double-click constant.
     */
    public static final void onDblClick(int n, final int n2, final int n3, final int n4) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null) {
            return;
        }
        n = MouseEvents.DOMDBLCLICK;
        SwingUtilities.invokeLater(new MouseEvents(canvas, n, n2, n3, n4));
    }

    /**
     * Same as the five-argument onClick, but with the double-click constant.
     */
    public static final void onDblClick(int n, final int n2, final int n3, final int n4, final int n5) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null) {
            return;
        }
        final Element element = new Element(n5, canvas, canvas.controls);
        n = MouseEvents.DOMDBLCLICK;
        SwingUtilities.invokeLater(new MouseEvents(canvas, n, n2, n3, n4, element));
    }

    /**
     * Focus is handled on the calling thread before the mouse-down task is posted. When
     * resourceName matches the decoded string, requestFocus is called, and focusGained is skipped
     * only if scratchFlag is 0. Otherwise focusGained is called directly with a synthetic
     * FOCUS_GAINED event.
     */
    public static final void onMouseDown(final int n, final int n2, final int n3, final int n4) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        focusHandling:
        {
            if (BrowserFactory.resourceName.equals(decryptString(""))) {
                canvas.requestFocus();
                if (MozillaBrowserCanvas.scratchFlag == 0)
                    break focusHandling;
            }
            canvas.focusGained(new FocusEvent(canvas, FocusEvent.FOCUS_GAINED));
        }
        SwingUtilities.invokeLater(new MouseEvents(canvas, MouseEvents.DOMMOUSEDOWN, n2, n3, n4));
    }

    /**
     * Chooses one of three focus actions: request focus now, call focusGained now, or do nothing
     * now and post CanvasFocusTask later. It may also do nothing at all.
     */
    public static final void onMouseDown(final int n, final int n2, final int n3, final int n4,
            final int n5) {
        // scratchFlag is read once, so every branch below tests the same value even if the static
        // field changes meanwhile.
        final int scratchFlag = MozillaBrowserCanvas.scratchFlag;
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        boolean focusLater = false;
        focusHandling:
        {
            // When resourceName matches and useDefaultPath is true, focus is only deferred. When
            // useDefaultPath is false, requestFocus is called now.
            if (BrowserFactory.resourceName.equals(decryptString(""))) {
                if (NativeMozillaLibrary.useDefaultPath) {
                    focusLater = true;
                    if (scratchFlag == 0)
                        break focusHandling;
                }
                canvas.requestFocus();
                if (scratchFlag == 0)
                    break focusHandling;
            }
            // When resourceName does not match and useDefaultPath is true, focus is deferred only
            // if bit 0x10 of n2 is set. For example, n2 = 0x11 gives 0x10 and defers focus, while
            // n2 = 0x01 gives 0 and leaves focus untouched.
            if (NativeMozillaLibrary.useDefaultPath) {
                if ((n2 & 0x10) == 0x0)
                    break focusHandling;
                focusLater = true;
                if (scratchFlag == 0)
                    break focusHandling;
            }
            // Reached when useDefaultPath is false and resourceName does not match, or when a
            // break above is skipped because scratchFlag is not 0.
            canvas.focusGained(new FocusEvent(canvas, FocusEvent.FOCUS_GAINED));
        }
        final Element element = new Element(n5, canvas, canvas.controls);
        SwingUtilities.invokeLater(new MouseEvents(canvas, MouseEvents.DOMMOUSEDOWN, n2, n3, n4, element));
        // Posted after the mouse-down task; since invokeLater runs tasks in order, the focus
        // change happens after the mouse-down listeners.
        if (focusLater)
            SwingUtilities.invokeLater(new CanvasFocusTask(canvas));
    }

    /**
     * No focus handling here; the four-argument form posts a mouse-up with no element.
     */
    public static final void onMouseUp(final int n, final int n2, final int n3, final int n4) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        SwingUtilities.invokeLater(new MouseEvents(canvas, MouseEvents.DOMMOUSEUP, n2, n3, n4));
    }

    /**
     * n5 is wrapped in an Element on the callback thread and delivered with the mouse-up.
     */
    public static final void onMouseUp(final int n, final int n2, final int n3, final int n4,
            final int n5) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n5, canvas, canvas.controls);
        SwingUtilities.invokeLater(new MouseEvents(canvas, MouseEvents.DOMMOUSEUP, n2, n3, n4, element));
    }

    /**
     * The drag callbacks share one pattern: wrap the element handle n2, then post a DragEventTask
     * with a fixed drag type.
     */
    public static final void onDragEnter(final int n, final int n2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n2, canvas, canvas.controls);
        SwingUtilities.invokeLater(new DragEventTask(canvas, DragEventTask.DRAG_ENTER, element));
    }

    public static final void onDragOver(final int n, final int n2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n2, canvas, canvas.controls);
        SwingUtilities.invokeLater(new DragEventTask(canvas, DragEventTask.DRAG_OVER, element));
    }

    public static final void onDragExit(final int n, final int n2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n2, canvas, canvas.controls);
        SwingUtilities.invokeLater(new DragEventTask(canvas, DragEventTask.DRAG_EXIT, element));
    }

    /**
     * The string s goes to the task only for the drop, unlike the other drag callbacks.
     */
    public static final void onDragDrop(final int n, final int n2, final String s) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n2, canvas, canvas.controls);
        SwingUtilities.invokeLater(new DragEventTask(canvas, DragEventTask.DRAG_DROP, element, s));
    }

    public static final void onDragGesture(final int n, final int n2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n2, canvas, canvas.controls);
        SwingUtilities.invokeLater(new DragEventTask(canvas, DragEventTask.DRAG_GESTURE, element));
    }

    /**
     * n2 equal to 0 means unchecked and posts CHECKBOX_UNCHECKED; the method returns only if
     * scratchFlag is 0. Any other value, for example 1 or -1, posts CHECKBOX_CHECKED.
     */
    public static final void onCheckBoxChange(final int n, final int n2, final int n3) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n3, canvas, canvas.controls);
        if (n2 == 0) {
            SwingUtilities.invokeLater(new DomEventTask(canvas, DomEventTask.CHECKBOX_UNCHECKED, element));
            if (MozillaBrowserCanvas.scratchFlag == 0)
                return;
        }
        SwingUtilities.invokeLater(new DomEventTask(canvas, DomEventTask.CHECKBOX_CHECKED, element));
    }

    public static final void onRadioSelected(final int n, final int n2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n2, canvas, canvas.controls);
        SwingUtilities.invokeLater(new DomEventTask(canvas, DomEventTask.RADIO_SELECTED, element));
    }

    public static final void onButtonClicked(final int n, final int n2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n2, canvas, canvas.controls);
        SwingUtilities.invokeLater(new DomEventTask(canvas, DomEventTask.BUTTON_CLICKED, element));
    }

    public static final void onInputTextChanged(final int n, final int n2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n2, canvas, canvas.controls);
        SwingUtilities.invokeLater(new DomEventTask(canvas, DomEventTask.INPUT_TEXT_CHANGED, element));
    }

    /**
     * Needs a second lookup: n2 must map to a document of the canvas through getDocumentByPointer,
     * or the scroll event is dropped. The positions n3 and n4 are passed unchanged.
     */
    public static final void onScrollChange(final int n, final int n2, final long n3,
            final long n4) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Document documentByPointer = canvas.getDocumentByPointer(n2);
        if (documentByPointer == null)
            return;
        SwingUtilities.invokeLater(new ScrollTask(canvas, documentByPointer, n3, n4));
    }

    /**
     * The arguments map to BufferedImage's width, height and imageType constructor parameters; an
     * image type the constructor rejects makes it throw IllegalArgumentException.
     */
    public static final BufferedImage createBufferedImage(final int n, final int n2,
            final int n3) {
        return new BufferedImage(n, n2, n3);
    }

    /**
     * Returns null when no canvas is found, so callers must handle a missing event.
     */
    public static final PromptEvent createPromptEvent(final int n, final int n2, final String s,
            final String s2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return null;
        return new PromptEvent(canvas, n2, s, s2);
    }

    /**
     * Runs the prompt propagator on the calling thread and returns its boolean; false when the
     * browser is unknown.
     */
    public static final boolean onPromptDialog(final int n, final PromptEvent promptEvent) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return false;
        return canvas.promptOnPromptDialogPropogator(promptEvent);
    }

    /**
     * Builds an AllowUnknownFileType prompt with a decoded message and the given s, attaches the
     * file name, and returns the propagator's answer synchronously.
     */
    public static final boolean onPromptHelperDialog(final int n, final String fileName,
            final String s) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return false;
        final PromptEvent promptEvent = new PromptEvent(canvas, PromptEvent.AllowUnknownFileType, decryptString(""), s);
        promptEvent.setFileName(fileName);
        return canvas.promptOnPromptDialogPropogator(promptEvent);
    }

    /**
     * ProtocolOpenTask is started as its own thread, not posted to the Swing thread, and receives
     * 0 as its last int.
     */
    public static final void onProtocolOpen(final int n, final String s, final int n2,
            final int n3) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        new ProtocolOpenTask(canvas, s, n2, n3, 0).start();
    }

    /**
     * Same as the four-argument form, with the extra string s2 also passed to the task.
     */
    public static final void onProtocolOpen(final int n, final String s, final int n2,
            final int n3, final String s2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        new ProtocolOpenTask(canvas, s, n2, n3, 0, s2).start();
    }

    /**
     * Returns header changes to the native side, or null for none. Listeners run synchronously on
     * the calling thread and may edit the headers. Changes are returned only when the original
     * header text s2 was not null and the text after the listeners differs from it exactly.
     */
    public static final String onHttpHeaders(final int n, final String s, final String s2) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return null;
        // A null s2 yields empty MutableRequestHeaders, so listeners always receive a headers
        // object.
        final NetworkEvent networkEvent = new NetworkEvent(canvas, s2 == null
                ? new MutableRequestHeaders() : new MutableRequestHeaders(s2));
        networkEvent.setURL(s);
        canvas.fireHttpInterceptHeaders(networkEvent);
        if (s2 != null) {
            if (!s2.equals(networkEvent.getMutableRequestHeaders().toString())) {
                return networkEvent.getMutableRequestHeaders().getChanged();
            }
        }
        return null;
    }

    /**
     * Unlike the three-argument onDragDrop, the drag type n2 comes from the caller and is passed
     * straight to DragEventTask.
     */
    public static final void onDragDrop(final int n, final int n2, final int n3,
            final String s) {
        final MozillaBrowserCanvas canvas = findCanvas(n);
        if (canvas == null)
            return;
        final Element element = new Element(n3, canvas, canvas.controls);
        SwingUtilities.invokeLater(new DragEventTask(canvas, n2, element, s));
    }

    public static final native void setRegistration(final String s, final String s2);

    /**
     * Starts a new OpenPDFThread for the string, so the calling thread does not wait for it.
     */
    public static final void onOpenPDF(final String s) {
        new OpenPDFThread(s).start();
    }

    public static final native void importCertificate(final byte[] array, final int n,
            final boolean b, final String s);

    public static final native String[] getCertificateNameList();

    public static final native byte[] getCertificateByName(final String s);

    public static final native Object[] getCertificates();

    public static final native void setCertificateTrust(final String s, final boolean b);

    public static final native void deleteCertificate(final String s);

    /**
     * Decodes a string by XOR-ing each character with one of five fixed key characters, chosen by
     * the index modulo 5; the output has the same length as the input.
     */
    private static String decryptString(final String s) {
        final char[] charArray = s.toCharArray();
        for (int length = charArray.length, i = 0; i < length; ++i) {
            final int n = i;
            // Selects the key by position: for example, index 7 gives 7 % 5 = 2 and uses the third
            // key character, so the key cycles every five characters.
            charArray[n] ^= switch (i % 5) {
            case 0 -> 'M';
            case 1 -> '\u0010';
            case 2 -> 'I';
            case 3 -> '\u0016';
            default -> 'a';
            };
        }
        return new String(charArray);
    }
}
