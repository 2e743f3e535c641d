/*
 * Connects the platform-neutral IDocument interface to a native browser document on the OS X side.
 * Most operations build a GetDomDoc action that carries this document's integer Pointer, a numeric
 * operation code and any arguments, then schedule it on the shared ControlQueue. Reads cast
 * action.getResult() to the expected type once scheduling has returned; writes schedule and
 * return. Style sheets, and equality on non-Mozilla canvases, instead run script through
 * NativeBrowserCanvas.executeScriptWithReturn. Scroll listeners live in a local ScrollManager, and
 * only the first addition triggers a native registration.
 */
package com.melralix.dom.osx;

import com.melralix.IMozillaBrowserCanvas;
import com.melralix.ISafariBrowserCanvas;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.dom.IRange;
import com.melralix.dom.IStyleSheet;
import com.melralix.dom.xPlatform.StyleSheet;
import com.melralix.event.ScrollEvent;
import com.melralix.event.ScrollPositionListener;
import com.melralix.event.internal.ScrollManager;
import com.melralix.osx.ControlQueue;
import com.melralix.osx.GetDomDoc;
import com.melralix.osx.MozillaBrowserCanvasOSX;
import com.melralix.osx.NativeBrowserCanvas;

public final class Document implements IDocument
{
  /**
   * Integer handle for the native document. It is passed to every GetDomDoc action built here,
   * compared directly in equals on Mozilla canvases, and spliced into script text on other
   * canvases.
   */
  private int Pointer;
  
  /**
   * Queue on which every GetDomDoc action is scheduled, so all native work for this document goes
   * through it.
   */
  protected ControlQueue controls;
  /**
   * Canvas that owns the native document. It is handed to each action and used directly for script
   * execution; getStyleSheets returns null when it is null.
   */
  protected NativeBrowserCanvas browser;
  /**
   * Holds the Java-side scroll listeners and fans events out to them; created per document, so
   * listeners are never shared between documents.
   */
  protected ScrollManager scrollManager = new ScrollManager();
  /**
   * Set once the native scroll hook has been requested; nothing resets it, so removing every
   * listener and adding one again does not request the hook a second time.
   */
  protected boolean scrollListenerAdded = false;
  
  /**
   * The fields are assigned before the document registers itself, so a Mozilla canvas that uses
   * the document during addDocument sees the pointer, queue and browser already set. The
   * scrollManager field initializer has also run by then.
   */
  public Document(int pointer, ControlQueue controls, NativeBrowserCanvas browser)
  {
    this.Pointer = pointer;
    this.controls = controls;
    this.browser = browser;
    // Only Mozilla canvases keep a list of their documents; documents on other canvases are not
    // registered anywhere here.
    if ((this.browser instanceof MozillaBrowserCanvasOSX))
      ((MozillaBrowserCanvasOSX)this.browser).addDocument(this);
  }
  
  public void setActiveInnerHTML(String html) {}
  
  public void setActiveOuterHTML(String html) {}
  
  public String getActiveInnerHTML()
  {
    return new String(decryptString(""));
  }
  
  public String getActiveOuterHTML()
  {
    return new String(decryptString(""));
  }
  
  /**
   * Typical read: compute a thread flag from the caller's thread name, build the action with
   * operation code and Pointer, schedule it, then cast the result. A result of a different runtime
   * type makes the cast throw ClassCastException.
   */
  public IElement getActiveElement()
  {
    // The flag comes from the name prefix of the calling thread and is passed to GetDomDoc, which
    // decides how to run the request from it.
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10005);
    controls.schedule(action);
    // The result is read only after schedule has returned; reading it earlier would skip the
    // native call's outcome.
    return (Element)action.getResult();
  }
  
  public String getAlinkColour()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10003);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  /**
   * Writes pass false as the thread flag regardless of the caller's thread and never read a
   * result, so the caller gets no confirmation that the value was applied.
   */
  public void putAlinkColour(String colour)
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10004, colour);
    controls.schedule(action);
  }
  
  public IElementCollection getAll()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10006);
    controls.schedule(action);
    return (ElementCollection)action.getResult();
  }
  
  public IElementCollection getAnchors()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10007);
    controls.schedule(action);
    return (ElementCollection)action.getResult();
  }
  
  public IElementCollection getApplets()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10028);
    controls.schedule(action);
    return (ElementCollection)action.getResult();
  }
  
  public String getBgColour()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10001);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public void putBgColour(String colour)
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10002, colour);
    controls.schedule(action);
  }
  
  public IElement getBody()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10008);
    controls.schedule(action);
    return (Element)action.getResult();
  }
  
  public String getCharSet()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10009);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public void putCharSet(String charset) {}
  
  public void close()
  {
    // close, open, write, writeln and deleteSelectedText use the same fire-and-forget shape as the
    // setters, differing only in operation code and optional string argument.
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10026);
    controls.schedule(action);
  }
  
  public String getCookie()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10010);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public void putCookie(String cookie)
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10029, cookie);
    controls.schedule(action);
  }
  
  /**
   * The tag name travels as the action's extra argument; the created node comes back as an
   * Element.
   */
  public IElement createElement(String tagName)
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10030, tagName);
    controls.schedule(action);
    return (Element)action.getResult();
  }
  
  public String getDefaultCharSet()
  {
    return new String(decryptString(""));
  }
  
  public void putDefaultCharSet(String charset) {}
  
  public String getDesignMode()
  {
    return new String(decryptString(""));
  }
  
  public void putDesignMode(String mode) {}
  
  public String getDomain()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10011);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public void putDomain(String dom) {}
  
  /**
   * The x and y coordinates are passed as two long arguments to GetDomDoc, the same constructor
   * shape scrollTo uses.
   */
  public IElement elementFromPoint(long x, long y)
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10012, x, y);
    controls.schedule(action);
    return (Element)action.getResult();
  }
  
  public IElementCollection getEmbeds()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10031);
    controls.schedule(action);
    return (ElementCollection)action.getResult();
  }
  
  public boolean execCommand(String cmdIdentifier, boolean showUserInterface, Object value)
  {
    return false;
  }
  
  public boolean execCommandShowHelp(String cmdIDentifier)
  {
    return false;
  }
  
  public boolean getExpando()
  {
    return false;
  }
  
  public void putExpando(boolean expando) {}
  
  public String getFgColour()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10013);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public void putFgColour(String colour)
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10014, colour);
    controls.schedule(action);
  }
  
  public String getFileCreatedDate()
  {
    return new String(decryptString(""));
  }
  
  public String getFileModifiedDate()
  {
    return new String(decryptString(""));
  }
  
  public String getFileSize()
  {
    return new String(decryptString(""));
  }
  
  public String getFileUpdatedDate()
  {
    return new String(decryptString(""));
  }
  
  public IElementCollection getForms()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10032);
    controls.schedule(action);
    return (ElementCollection)action.getResult();
  }
  
  public IElementCollection getFrames()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10034);
    controls.schedule(action);
    return (ElementCollection)action.getResult();
  }
  
  public IElementCollection getImages()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10033);
    controls.schedule(action);
    return (ElementCollection)action.getResult();
  }
  
  public String getLastModified()
  {
    return new String(decryptString(""));
  }
  
  public String getLinkColour()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10015);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public void putLinkColour(String colour)
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10016, colour);
    controls.schedule(action);
  }
  
  public IElementCollection getLinks()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10007);
    controls.schedule(action);
    return (ElementCollection)action.getResult();
  }
  
  public String getMimeType()
  {
    return new String(decryptString(""));
  }
  
  public String getNameProp()
  {
    return new String(decryptString(""));
  }
  
  public IElementCollection getPlugins()
  {
    return null;
  }
  
  public String getProtocol()
  {
    return new String(decryptString(""));
  }
  
  public boolean queryCommandEnabled(String cmdIdentifier)
  {
    return false;
  }
  
  public boolean queryCommandIndeterm(String cmdIdentifier)
  {
    return false;
  }
  
  public boolean queryCommandState(String cmdIdentifier)
  {
    return false;
  }
  
  public boolean queryCommandSupported(String cmdIdentifier)
  {
    return false;
  }
  
  public String queryCommandText(String cmdIdentifier)
  {
    return new String(decryptString(""));
  }
  
  public Object queryCommandValue(String cmdIdentifier)
  {
    return new Object();
  }
  
  public String getReadyState()
  {
    return new String(decryptString(""));
  }
  
  public String getReferrer()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10017);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public IElementCollection getScripts()
  {
    return null;
  }
  
  public String getSecurity()
  {
    return new String(decryptString(""));
  }
  
  /**
   * Counts the style sheets by script, then creates one StyleSheet wrapper per index, each bound
   * to a freshly reserved number.
   */
  public IStyleSheet[] getStyleSheets()
  {
    // Without a canvas there is nowhere to run script, so null is returned rather than an empty
    // array.
    if (browser == null) {
      return null;
    }
    // The script's return value is expected to be the decimal count of style sheets.
    String jsReturn = browser.executeScriptWithReturn(decryptString(""));
    int numberOfStyleSheets;

    try
    {
      // For example a return of "3" gives a count of 3 and a three-slot array.
      numberOfStyleSheets = Integer.parseInt(jsReturn);    		
    }
    catch (NumberFormatException nfe)
    {
		// A non-numeric return, including null which Integer.parseInt also rejects with
		// NumberFormatException, yields null rather than an empty array.
		return null;
	}
    StyleSheet[] returnArray = new StyleSheet[numberOfStyleSheets];
    for (int c = 0; c < numberOfStyleSheets; c++)
    {
      // Each sheet takes a new number from StyleSheet, so repeated calls bind fresh numbers
      // instead of reusing earlier ones.
      int styleSheetNumber = StyleSheet.getNextAvailableNum();
      // Script built from the reserved number and the index c, run before the wrapper is created
      // so the wrapper refers to a number the page side already knows; the script's return value
      // is ignored.
      browser.executeScriptWithReturn(decryptString("") + styleSheetNumber + decryptString("") + c + decryptString(""));
      returnArray[c] = new StyleSheet(browser, styleSheetNumber);
      // With the debug flag set the loop stops after index 0, so for a count of 3 slots 1 and 2
      // stay null in the returned array.
      if (Element.debugFlag) {
        break;
      }
    }
    return returnArray;
  }
  
  public String getTitle()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10018);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public void putTitle(String title)
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10019, title);
    controls.schedule(action);
  }
  
  public String toString()
  {
    return new String(decryptString(""));
  }
  
  public String getURL()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10027);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public void putURL(String url) {}
  
  public String getVlinkColour()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10021);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public void putVlinkColour(String colour)
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10022, colour);
    controls.schedule(action);
  }
  
  /**
   * Scheduled without a result, so later write calls are simply queued behind it on the same
   * ControlQueue.
   */
  public void open()
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10023);
    controls.schedule(action);
  }
  
  public void write(String html)
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10024, html);
    controls.schedule(action);
  }
  
  public void writeln(String html)
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10025, html);
    controls.schedule(action);
  }
  
  public String getSelectedText()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10020);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  public IRange createRange()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10035);
    controls.schedule(action);
    return (Range)action.getResult();
  }
  
  public IRange getSelectionAsRange()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10036);
    controls.schedule(action);
    return (Range)action.getResult();
  }
  
  public IElement getElementById(String id)
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10037, id);
    controls.schedule(action);
    return (Element)action.getResult();
  }
  
  public IDocument[] getChildFrames()
  {
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10038);
    controls.schedule(action);
    return (Document[])action.getResult();
  }
  
  /**
   * An overload taking IDocument, not an override of Object.equals, so collections and
   * equals(Object) callers do not use it. The argument is cast to Document, so a null or a
   * different IDocument implementation throws.
   */
  public boolean equals(IDocument doc)
  {
    // On Mozilla canvases two documents are equal exactly when their pointers match.
    if ((browser instanceof IMozillaBrowserCanvas)) {
      return Pointer == ((Document)doc).Pointer;
    }
    // On other canvases a script containing both pointers is run and its text is compared
    // case-insensitively with a fixed string; a null script result yields false.
    return decryptString("").equalsIgnoreCase(browser.executeScriptWithReturn(decryptString("") + Pointer + decryptString("") + ((Document)doc).Pointer));
  }
  
  /**
   * The native scroll hook (operation 10039) is requested before the first listener is stored;
   * later listeners are only stored locally.
   */
  public void addScrollPositionListener(ScrollPositionListener listener)
  {
    if (!scrollListenerAdded)
    {
      GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10039);
      controls.schedule(action);
      // Set after scheduling, so a second call from the same thread never schedules the hook
      // twice; calls from different threads are not synchronized here.
      scrollListenerAdded = true;
    }
    scrollManager.addListener(listener);
  }
  
  /**
   * Removal is purely local; the native hook stays in place even when no listeners remain.
   */
  public void removeScrollPositionListener(ScrollPositionListener listener)
  {
    scrollManager.removeListener(listener);
  }
  
  /**
   * Exposes the handle so other classes can build actions or compare documents with it.
   */
  public int getPointer()
  {
    return Pointer;
  }
  
  /**
   * Entry point for scroll notifications; wraps the event with a new OnScrollPositionChange of
   * this ScrollManager and lets the manager deliver it to its listeners.
   */
  public void scrollOnScrollPositionChangePropogator(ScrollEvent event)
  {
    scrollManager.propogate(scrollManager.new OnScrollPositionChange(), event);
  }
  
  /**
   * Coordinates are sent to the native side as longs with no range check here.
   */
  public void scrollTo(long x, long y)
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10040, x, y);
    controls.schedule(action);
  }
  
  public void execCommand(String cmdIdentifier, boolean showUserInterface, String value) {}
  
  /**
   * Safari canvases return an empty string at once, without scheduling any action.
   */
  public String getDocumentSource()
  {
    if ((browser instanceof ISafariBrowserCanvas)) {
      return "";
    }
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10042);
    controls.schedule(action);
    return (String)action.getResult();
  }
  
  /**
   * Safari canvases return null rather than an empty array, so callers must check for null before
   * reading bytes.
   */
  public byte[] getDocumentSourceBytes()
  {
    if ((browser instanceof ISafariBrowserCanvas)) {
      return null;
    }
    boolean GuiThread = Thread.currentThread().getName().startsWith(decryptString(""));
    GetDomDoc action = new GetDomDoc(GuiThread, browser, Pointer, 10043);
    controls.schedule(action);
    return (byte[])action.getResult();
  }
  
  public void deleteSelectedText()
  {
    GetDomDoc action = new GetDomDoc(false, browser, Pointer, 10041);
    controls.schedule(action);
  }
  
  /**
   * Maps each character by XOR with one of five key characters chosen by position modulo 5, so
   * positions 0, 5 and 10 share the first key character. Length is unchanged and applying the
   * method twice gives back the input.
   */
  private static String decryptString(String str)
  {
    char[] arr = str.toCharArray();int arrayLength = arr.length;
    // The loop works on a copy from toCharArray, so the argument string itself is never changed.
    for (int q = 0; q < arrayLength; q++) {
      arr[q] = ((char)(arr[q] ^ (q % 5 == 0 ? '+' : q % 5 == 1 ? 'r' : q % 5 == 2 ? '\025' : q % 5 == 3 ? '\032' : '\007')));
    }
    return new String(arr);
  }
}
