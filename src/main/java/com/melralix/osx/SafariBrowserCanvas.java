/*
 * Wraps a native view handle in an AWT canvas and turns most browser operations into tasks on the
 * shared control queue. Commands such as loading, navigation, scrolling and printing only schedule
 * a task and return. Queries schedule a task and then read its result, passing a flag that records
 * whether the calling thread's name starts with a fixed prefix. The native handle stays zero until
 * createNSView or the handle-taking constructor sets it. The first paint sends a one-time
 * initialisation message and attaches a focus listener to the enclosing window. Many interface
 * methods are empty or return fixed values.
 */
package com.melralix.osx;

import com.melralix.History;
import com.melralix.ISafariBrowserCanvas;
import com.melralix.ProxySetting;
import com.melralix.ScrollBarInfo;
import com.melralix.dom.IDocument;
import com.melralix.dom.osx.Document;
import com.melralix.event.HistoryListener;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Browser canvas backed by a native Safari view. Most calls are scheduled
 * as tasks on the control queue.
 */
public class SafariBrowserCanvas extends NativeBrowserCanvas implements ISafariBrowserCanvas, HierarchyBoundsListener
{
  /**
   * Static map, shared by every instance, from integer key to the image passed to makeImageUrl; an
   * entry stays until removeImage drops it.
   */
  protected static HashMap imgmap = new HashMap();
  /**
   * Next key for makeImageUrl, shared by all instances; it starts at 0 and goes up by one per
   * image.
   */
  protected static int imgcount = 0;
  /**
   * Native handle; zero means no native view exists yet, which createNSView and setBounds both
   * check.
   */
  protected int safari = 0;
  /**
   * Native view id, set by the handle-taking constructor and by subclasses, and returned by
   * getNativeViewId.
   */
  protected int safari_browser = 0;
  ControlQueue controlQueue;
  /**
   * True until the first paint sends the native initialisation message; popups clear it in their
   * constructor.
   */
  boolean initPending;
  protected History browseHistory = new History();
  /**
   * Local copy of the popup setting, so getAllowPopups answers without a native round trip.
   */
  protected boolean popupsEnabled;

  int getSafari()
  {
    return safari;
  }
  int getNativeHandle()
  {
    return safari;
  }
  int getNativeViewId()
  {
    return safari_browser;
  }

  /**
   * Runs the single-argument constructor, then installs an existing native handle and view id;
   * width and height are not used.
   */
  SafariBrowserCanvas(ControlQueue controlQueue, int pointer, int view, int width, int height)
  {
    this(controlQueue);
    safari = pointer;
    safari_browser = view;
  }

  /**
   * Starts with no native handle, initialisation pending, and popups and JavaScript both on by
   * default.
   */
  SafariBrowserCanvas(ControlQueue controlQueue)
  {
    super(controlQueue);
    safari = 0;
    initPending = true;
    browseHistory = new History();
    this.controlQueue = controlQueue;

    popupsEnabled = true;
    javascriptEnabled = true;

    // The listener is bound to the History created just above, so assigning a new History to
    // browseHistory later would leave the listener updating the old object.
    addBrowserListener(new HistoryListener(browseHistory));
    // Registers for ancestor bound changes so that ancestorResized can repaint when a parent
    // changes size.
    addHierarchyBoundsListener(this);
  }

  public Dimension getMaximumSize()
  {
    // Lets layout managers stretch the canvas to 32767 pixels in each direction.
    return new Dimension(0x7fff, 0x7fff);
  }

  /**
   * Creates the native view on first use.
   */
  public int createNSView()
  {
    // Spawns a native view only when none exists, so repeated calls return the same handle.
    if (safari == 0)
    {
      safari = NativeMozillaLibrary.spawnSafari();
    }
    return safari;
  }

  public void setBounds(int x, int y, int width, int height)
  {
    // The AWT bounds change first; the same rectangle then goes to the native view as message 10,
    // but only once a native handle exists.
    super.setBounds(x, y, width, height);
    Rectangle rectangle = new Rectangle(x, y, width, height);
    if (safari != 0)
      sendMessage(10, rectangle);
  }

  /**
   * Loads the given URL.
   *
   * @param url URL to be loaded
   */
  public void loadURL(String url)
  {
    // The URL is rewritten before queuing: a fixed prefix may be put in front, and spaces and
    // other patterns are replaced by fixed strings.
    if (url.indexOf("") == -1)
      url = (new StringBuffer(decodeString(""))).append(url).toString();
    String urlfix = url.
        replaceAll(" ", decodeString("")).
        replaceAll("", decodeString("")).
        replaceAll("", decodeString(""));

    // Queued, so the method returns before the page starts loading.
    controlQueue.schedule(new LoadUrlTask(this, urlfix));
  }

  public void addNotify()
  {
    super.addNotify();
  }

  /**
   * Sends the paint message; on the first call also initialises the native component.
   */
  public void paint(Graphics g)
  {
    int fallback = NativeMozillaLibrary.skipFallback;
    // Message 5 is sent on every paint, before the one-time initialisation below.
    sendMessage(5, this);

    if (initPending)
    {
      // Becomes 1 when an Applet is found among the ancestors; the value travels in the init
      // payload.
      int isWarMode = 0;
      // check whether an applet holds the canvas
      Container parent = getParent();
      while (parent != null)
      {
        if (parent instanceof Applet)
          break;
        parent = parent.getParent();
        if (fallback != 0)
          break;
      }
      if (parent instanceof Applet)
        isWarMode = 1;
      // Init payload for message 20: the canvas, a library instance, the class loader of the
      // native library class, and the applet flag as an Integer.
      Object data[] = new Object[4];
      data[0] = this;
      data[1] = new NativeMozillaLibrary();
      data[2] = NativeMozillaLibrary.class.getClassLoader();
      data[3] = new Integer(isWarMode);
      sendMessage(20, data);
      // Cleared after the message is sent, so later paints skip this whole block.
      initPending = false;

      // add a focus listener to the enclosing window
      parent = getParent();
      while (parent != null)
      {
        if ((parent.getParent() == null) || (parent instanceof Window))
          break;
        parent = parent.getParent();
        if (fallback != 0)
          break;
      }
      // The focus listener is attached only if the walk stopped on a Window; a canvas with no
      // Window ancestor gets none.
      if (parent instanceof Window)
        ((Window) parent).addWindowFocusListener(new SafariCanvasFocusListener(this));
    }
  }

  public void loadHTML(String html, String urlBase)
  {
    // Queued with its base URL; nothing is parsed or loaded on the calling thread.
    controlQueue.schedule(new LoadHtmlTask(this, html, urlBase));
  }

  public Canvas getCanvas()
  {
    return this;
  }

  public void destroyMe()
  {
  }

  public void allowPopups(boolean allow)
  {
    // Stored locally before queuing, so getAllowPopups reports the new value at once even before
    // the native side applies it.
    popupsEnabled = allow;
    controlQueue.schedule(new AllowPopupsTask(this, allow));
  }

  public void autoconfigureProxy(String proxyPACURL)
  {
  }

  public void cancelSave()
  {
  }

  /**
   * Synchronous request.
   * @return TRUE if browser has a page in its history to go back to.
   */
  public boolean canGoBack()
  {
    // The flag records whether the calling thread's name starts with a fixed prefix and is handed
    // to the task along with the request.
    boolean threadNameMatches = Thread.currentThread().getName().startsWith(decodeString(""));

    // This is a synchronous request. 
    CanGoBackTask callBack = new CanGoBackTask(this, threadNameMatches);
    controlQueue.schedule(callBack);

    // The task's result is an Integer; 1 maps to true and any other value to false.
    return (((Integer) callBack.getResult()).intValue() == 1);
  }

  public boolean canGoForward()
  {
    // Same pattern as canGoBack: thread-name flag, scheduled task, and an Integer result where 1
    // means true.
    boolean threadNameMatches = Thread.currentThread().getName().startsWith(decodeString(""));

    // This is a synchronous request. 
    CanGoForwardTask callBack = new CanGoForwardTask(this, threadNameMatches);
    controlQueue.schedule(callBack);

    return (((Integer) callBack.getResult()).intValue() == 1);
  }

  public void copy()
  {
  }

  public void cut()
  {
  }

  public void disableCookies()
  {
  }

  public void disableHTTPSDialog(boolean disableDialog)
  {
  }

  public void disableProxy()
  {
  }

  public void enableCookies()
  {
  }

  public void enableProxy()
  {
  }

  public void EventsFireStatus(boolean eventStatus)
  {
  }

  public void executeScript(String scriptFunction)
  {
    // Fire-and-forget; executeScriptWithReturn is the variant that yields the script's value.
    controlQueue.schedule(new ExecuteScriptTask(this, scriptFunction));
  }

  public boolean getAllowPopups()
  {
    return popupsEnabled;
  }

  public String getBrowserType()
  {
    return decodeString("");
  }

  public String getCompanyName()
  {
    return decodeString("");
  }

  /** getDocument: Another synchronous call!
   *
   * @return the current document
   */
  public IDocument getDocument()
  {
    // Scheduled like the other queries; the result is cast to the macOS Document class, so the
    // task must produce that type.
    boolean threadNameMatches = Thread.currentThread().getName().startsWith(decodeString(""));

    // This is a synchronous request. 
    GetDocumentTask callBack = new GetDocumentTask(this, threadNameMatches);
    controlQueue.schedule(callBack);

    return (Document) callBack.getResult();
  }

  public byte[] getFullBinaryPOSTData()
  {
    // do nothing
    return null;
  }

  public History getHistory()
  {
    return browseHistory;
  }

  public boolean getHTMLEditingMode()
  {
    return false;
  }

  public boolean getHTTPSDialog()
  {
    return false;
  }

  public boolean getPopupParentWindow()
  {
    return false;
  }

  public String[] getPrinterNames()
  {
    return null;
  }

  public String getProductName()
  {
    return decodeString("");
  }

  public String getProxyBypasses()
  {
    return null;
  }

  public ProxySetting getProxyProtocol(int protocol)
  {
    return null;
  }

  public boolean getStatusBar()
  {
    return false;
  }

  public String getTitle()
  {
    // Same query pattern; the task's result is cast to String.
    boolean threadNameMatches = Thread.currentThread().getName().startsWith(decodeString(""));

    // This is a synchronous request. 
    GetTitleTask callBack = new GetTitleTask(this, threadNameMatches);
    controlQueue.schedule(callBack);

    return (String) callBack.getResult();

  }

  /** Synchronous request.
   *
   * @return URL currently being viewed
   */
  public String getURL()
  {
    // Same query pattern; the task's result is cast to String.
    boolean threadNameMatches = Thread.currentThread().getName().startsWith(decodeString(""));

    // This is a synchronous request. 
    GetUrlTask callBack = new GetUrlTask(this, threadNameMatches);
    controlQueue.schedule(callBack);

    return (String) callBack.getResult();
  }

  public String getVersion()
  {
    return decodeString("");
  }

  public String getMelraLixVersion()
  {
    // Joins a fixed prefix with the value of getVersion.
    return (new StringBuffer(decodeString(""))).append(getVersion()).toString();
  }

  public void goBack()
  {
    // Queued without checking; canGoBack reports beforehand whether a step back exists.
    controlQueue.schedule(new GoBackTask(this));
  }

  public void goForward()
  {
    controlQueue.schedule(new GoForwardTask(this));
  }

  public boolean isCookiesEnabled()
  {
    return true;
  }

  public boolean isDebugMessages()
  {
    return false;
  }

  public boolean isPopup()
  {
    return false;
  }

  public boolean isProxyEnabled()
  {
    return false;
  }

  public boolean isScrollBarsVisible()
  {
    return false;
  }

  public void loadHTML(byte[] doc, String urlBase)
  {
    try
    {
      // Bytes are decoded with the platform default charset; any exception is caught and dropped,
      // so the caller sees no failure.
      loadHTML(new String(doc), urlBase);
    }
    catch (Exception x)
    {
    }
  }

  public void loadHTML(InputStream doc, String urlBase)
  {
    try
    {
      // readAllBytes reads to the end of the stream but does not close it, so the stream stays the
      // caller's to close; exceptions are caught and dropped.
      byte[] in = doc.readAllBytes();
      loadHTML(in, urlBase);
    }
    catch (Exception x)
    {
    }
  }

  /**
   * Loads a URL, optionally sending the given data.
   * @param mode not used
   * @param url URL to be loaded
   * @param data data to send; an empty array when null
   * @param encType encoding type
   * @param referer referer value
   */
  public void loadURL(int mode, String url, byte[] data, String encType, String referer)
  {
    // A null body becomes an empty array, so the task never receives null data; mode is not passed
    // on.
    if (data == null)
      data = "".getBytes();
    // The task takes referer before encType, the reverse of this method's parameter order.
    controlQueue.schedule(new LoadUrlTask(this, url, data, referer, encType));
  }

  public void openFileWithApp(String fileName, String appName)
  {
  }

  public void paste()
  {
  }

  public void print(int printStatus, String printerName)
  {
  }

  public void print(int printStatus)
  {
    // printStatus is not passed on; every call queues the same print task.
    controlQueue.schedule(new PrintTask(this));
  }

  public int printPreview()
  {
    return 0;
  }

  public void reload(int cacheStatus)
  {
    // cacheStatus goes to the reload task unchanged.
    controlQueue.schedule(new ReloadTask(this, cacheStatus));
  }

  /** Saves the current page as an image.
   *
   * @param fileName Full path to the file to be saved
   * @param isOnScreenImage passed on to the save task
   */
  public int savePageToBitmapImage(String fileName, boolean isOnScreenImage)
  {
    // Returns 1 as soon as the task is queued; the save runs later and its outcome is not reported
    // here.
    boolean threadNameMatches = Thread.currentThread().getName().startsWith(decodeString(""));

    controlQueue.schedule(new SavePageToImageTask(this, fileName, isOnScreenImage, threadNameMatches));
    return 1;
  }

  public void saveToFile(String fileName, String urlBase, boolean saveOption)
  {
  }

  public void saveToFile(String filePath)
  {
  }

  public void selectAll()
  {
    controlQueue.schedule(new SelectAllTask(this));
  }

  public void setDebugMessages(boolean flag)
  {
  }

  public void setHTMLEditingMode(boolean flag)
  {
  }

  public void setLicense(String userName, String licenseKey)
  {
    // Forwards the license data to the factory; nothing is stored on this canvas.
    BrowserFactory.setLicenseData(userName, licenseKey);
  }

  public void setPopupParentWindow(boolean parentWindow)
  {
  }

  /**
   * @param prefName
   * @param value
   */
  public void setPrefProperty(String prefName, boolean value)
  {
    // Each of three fixed preference names, compared case-insensitively, maps to an enable task
    // when value is true and a disable task when it is false; with the fallback flag at zero, one
    // task is queued per call, and names matching none of the three queue nothing.
    int fallback = NativeMozillaLibrary.skipFallback;
    if (decodeString("").equalsIgnoreCase(prefName))
    {
      if (value)
      {
        controlQueue.schedule(new EnableFirstPrefTask(this, this));
        if (fallback == 0)
          return;
      }
      controlQueue.schedule(new DisableFirstPrefTask(this, this));
      if (fallback == 0)
        return;
    }
    if (decodeString("").equalsIgnoreCase(prefName))
    {
      if (value)
      {
        controlQueue.schedule(new EnableSecondPrefTask(this, this));
        if (fallback == 0)
          return;
      }
      controlQueue.schedule(new DisableSecondPrefTask(this, this));
      if (fallback == 0)
        return;
    }

    if (decodeString("").equalsIgnoreCase(prefName))
    {
      if (value)
      {
        controlQueue.schedule(new EnableThirdPrefTask(this, this));
        if (fallback == 0)
          return;
      }
      controlQueue.schedule(new DisableThirdPrefTask(this, this));
    }

  }

  public void setPrefProperty(String prefName, int value)
  {
  }

  public void setPrefProperty(String prefName, String value)
  {
  }

  public ScrollBarInfo getScrollBarInfo()
  {
    // Uses the generic return-value task; its result is cast to ScrollBarInfo.
    boolean threadNameMatches = Thread.currentThread().getName().startsWith(decodeString(""));

    // This is a synchronous request. 
    GetReturnValueTask callBack = new GetReturnValueTask(this, threadNameMatches);
    controlQueue.schedule(callBack);

    return (ScrollBarInfo) callBack.getResult();

  }

  /**
   * @param position Horizontal position to scroll to
   */
  public void scrollToX(int position)
  {
    // Code 510 selects the horizontal axis for the scroll task; scrollToY uses 520.
    controlQueue.schedule(new ScrollToTask(this, 510, position));
  }

  /** 
   * @param position Vertical position to scroll to 
   */
  public void scrollToY(int position)
  {
    controlQueue.schedule(new ScrollToTask(this, 520, position));
  }

  public void setProxyBypasses(String proxyBypasses)
  {
  }

  public void setProxyProtocol(ProxySetting proxySetting)
  {
  }

  public void setStatusBar(boolean flag)
  {
  }

  public void showAboutBox()
  {
    controlQueue.schedule(new ShowAboutBoxTask(this));
  }

  public void showScrollBars(boolean flag)
  {
  }

  public void stopLoad()
  {
    controlQueue.schedule(new StopLoadTask(this));
  }

  public void useDefaultProfile(boolean flag)
  {
  }

  public String makeImageUrl(BufferedImage image)
  {
    // Keys are sequential: the first image gets key 0, and the returned string "0" is what
    // removeImage expects later. The image is held in the static map as well as sent to the native
    // side.
    Integer key = new Integer(imgcount++);
    imgmap.put(key, image);
    controlQueue.schedule(new MakeImageUrlTask(this, image, key));
    return key.toString();
  }

  public void removeImage(String imageUrl)
  {
    // Parses the decimal key back from the string; a non-numeric string throws
    // NumberFormatException before anything is removed.
    Integer key = new Integer(imageUrl);
    imgmap.remove(key);
    controlQueue.schedule(new RemoveImageTask(this, key));
  }

  /**
   * @param str String to be searched
   */
  public boolean findInPage(String str, boolean matchCase, boolean wrapSearch, boolean upDirection)
  {
    // All four search options travel in the task; an Integer result of 1 maps to true.
    boolean threadNameMatches = Thread.currentThread().getName().startsWith(decodeString(""));

    // This is a synchronous request. 
    FindInPageTask callBack = new FindInPageTask(this, threadNameMatches, str, matchCase, wrapSearch, upDirection);
    controlQueue.schedule(callBack);

    return ((Integer) callBack.getResult()).intValue() == 1;
  }

  /**
   * @return TRUE if Javascript is enabled, FALSE otherwise
   */
  public boolean getJavascriptEnabled()
  {
    return javascriptEnabled;
  }

  /**
   * @param enableJS TRUE if needed, FALSE otherwise
   */
  public void setJavascriptEnabled(boolean enableJS)
  {
    // Stored locally and then queued, as allowPopups does, so getJavascriptEnabled reflects the
    // change at once.
    javascriptEnabled = enableJS;
    controlQueue.schedule(new SetJavascriptTask(this, enableJS));
  }

  public void httpPOST(String url, String postData)
  {
    try
    {
      // Sends postData encoded with the default charset, an empty encType and a fixed referer
      // string; any exception only prints a fixed message.
      loadURL(0, url, postData.getBytes(), "", decodeString(""));
    }
    catch (Exception e)
    {
      System.out.println(decodeString(""));
    }
  }

  public void httpPOST(String url, File file, String fieldName)
  {
    // Delegates with an empty path, so the optional path section of the body is left out.
    httpPOST(url, file, fieldName, "");
  }

  /**
   * @param url
   * @param file
   * @param fieldName
   * @param path
   */
  public void httpPOST(String url, File file, String fieldName, String path)
  {
    // Builds the request body as header text, then the raw file bytes, then a trailer, and posts
    // it; the same token appears in the header and in the referer.
    int fallback = NativeMozillaLibrary.skipFallback;
    try
    {
      String token = decodeString("");
      String prepend = new String();

      // The path section is added only for a non-empty path.
      if (path.length() != 0)
      {
        prepend += decodeString("");
        prepend += token;
        prepend += decodeString("");
        prepend += path;
      }

      // append this no matter what 
      prepend += decodeString("");
      prepend += token;
      prepend += decodeString("");

      prepend += fieldName;
      prepend += decodeString("");
      prepend += file.getName();
      prepend += decodeString("");
      prepend += decodeString("");

      // Now put it in a byte[] array
      byte[] prepended = prepend.
          getBytes(decodeString(""));

      // read the whole file
      FileInputStream fileStream = new FileInputStream(file);
      int count;
      byte[] fileData;
      try
      {
        BufferedInputStream bufferedStream = new BufferedInputStream(fileStream);
        // The buffer size comes from available(), and readFully then demands exactly that many
        // bytes, throwing EOFException if fewer arrive.
        count = bufferedStream.available();
        DataInputStream dataStream = new DataInputStream(bufferedStream);

        fileData = new byte[count];
        dataStream.readFully(fileData);
        dataStream.close();
        bufferedStream.close();
      }
      finally
      {
        // The file stream is closed in this finally block even when reading fails.
        fileStream.close();
      }

      String suffix = decodeString("");

      // concatenate the prefix, the file data and the suffix
      byte[] result = new byte[prepended.length + count + suffix.length()];
      for (int i = 0; i < prepended.length; i++)
      {
        result[i] = prepended[i];
        if (fallback != 0)
          break;
      }
      // Copies the file bytes into the middle section, stopping where the trailer section begins.
      for (int i = prepended.length, j = 0; i < result.length - suffix.length(); i++, j++)
      {
        result[i] = fileData[j];
        if (fallback != 0)
          break;
      }
      byte[] ending = suffix.getBytes(decodeString(""));
      // The trailer bytes fill the last section, starting right after the header and file data.
      for (int i = count + prepended.length, j = 0; i < result.length; i++, j++)
      {
        result[i] = ending[j];
        if (fallback != 0)
          break;
      }

      // The referer is a fixed prefix followed by the same token used in the header.
      String referer = new String(decodeString(""));
      referer += token;

      // Posted through loadURL with mode 0 and an empty encType; the finished byte array is the
      // request body.
      loadURL(0, url, result, "", referer);
      return;
    }
    catch (Exception e)
    {
      // Any failure, an unreadable file included, only prints a fixed message; nothing reaches the
      // caller.
      System.out.println(decodeString(""));
    }
  }

  public void addBlockedURL(String urlSubstr)
  {
  }

  public void removeBlockedURL(String urlSubstr)
  {
  }

  public void highlightSelectedText(Color color)
  {
  }

  public void disableCache()
  {
  }

  public void enableCache()
  {
  }

  /**
   * Runs the script and returns its result.
   * @param script
   */
  public String executeScriptWithReturn(String script)
  {
    // The script runs through the queued task, and its result is cast to String.
    boolean threadNameMatches = Thread.currentThread().getName().startsWith(decodeString(""));

    // This is a synchronous request. 
    ExecuteScriptWithReturn callBack = new ExecuteScriptWithReturn(this, script, threadNameMatches);
    controlQueue.schedule(callBack);

    return (String) callBack.getResult();
  }

  public void ancestorMoved(HierarchyEvent e)
  {
  }

  /**
   * Ancestor resizes request a repaint so the native view redraws; ancestor moves are ignored.
   */
  public void ancestorResized(HierarchyEvent e)
  {
    repaint();
    repaint();
  }

  public java.awt.image.BufferedImage saveToBufferedImage(boolean isOnScreenImage)
  {
    // Defaults includeScrollBars to true.
    return saveToBufferedImage(isOnScreenImage, true);
  }

  /**
   * Gets the raw buffered image.
   * @param isOnScreenImage passed on to the save task
   * @param includeScrollBars passed on to the save task
   * @return The BufferedImage raw image
   */
  public BufferedImage saveToBufferedImage(boolean isOnScreenImage, boolean includeScrollBars)
  {
    // ReturnMethodWithArgsTask carries both flags and the thread-name flag; its result is cast to
    // BufferedImage.
    boolean threadNameMatches = Thread.currentThread().getName().startsWith(decodeString(""));

    // This is a synchronous request. 
    BrowserTask callBack = new ReturnMethodWithArgsTask(this, isOnScreenImage, includeScrollBars, threadNameMatches);
    controlQueue.schedule(callBack);

    return (BufferedImage) callBack.getResult();
  }

  public void sendKeyPressToElement(int key, int flags)
  {
  }

  /**
   * XORs each char with a repeating five-value key, using key[i % 5] at position i; because it is
   * XOR, applying it twice returns the input.
   */
  private static String decodeString(String string)
  {
    char[] chars = string.toCharArray();
    for (int i = 0, n = chars.length; i < n; i++)
      chars[i] ^=
          (new int[] {49, 45, 114, 67, 64})[i % 5];
    return new String(chars);
  }

}
