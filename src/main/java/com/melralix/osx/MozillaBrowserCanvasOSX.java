/*
 * Wraps a native browser view in an AWT Canvas and turns almost every browser API call into a task
 * object that is handed to a shared ControlQueue, so the native work happens wherever that queue
 * runs it. Fire-and-forget calls such as navigation, editing, proxy, cookie and preference changes
 * only schedule a task, and some also update a Java-side field that the matching getter returns
 * later. Query calls such as getURL, getTitle, getDocument and the certificate lookups schedule a
 * task and return its getResult() value, cast to the expected type. The native handle is created
 * lazily by createNSView, and sizing requested before addNotify is held back until addNotify
 * replays it. Documents, blocked URLs, history and registered images are kept in Java collections
 * next to the native view.
 */
package com.melralix.osx;

import com.melralix.History;
import com.melralix.IMozillaBrowserCanvas;
import com.melralix.ProxySetting;
import com.melralix.ScrollBarInfo;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import com.melralix.dom.osx.Document;
import com.melralix.event.HistoryListener;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class MozillaBrowserCanvasOSX extends NativeBrowserCanvas implements IMozillaBrowserCanvas, FocusListener, HierarchyBoundsListener {
  /**
   * URLs added and removed through addBlockedURL/removeBlockedURL; duplicates are allowed and each
   * removal drops only the first match.
   */
  protected Vector blockedURLs = new Vector();
  protected boolean hasFocus = false;
  /**
   * Native browser handle; 0 means no view has been created yet, which createNSView checks before
   * creating one.
   */
  protected int mozilla = 0;
  protected int mozilla_browser = 0;
  protected int cookieMode;
  protected String proxyBypasses;
  protected boolean popupsEnabled;
  protected boolean showSecurity;
  protected boolean editingModeEnabled;
  protected History browseHistory = new History();
  protected boolean firstTime;
  protected boolean addedNotify = false;
  /**
   * Width and height requested before addNotify; -1 in newSizeX means no deferred size is waiting.
   */
  protected int newSizeX = -1;
  protected int newSizeY = -1;

  /**
   * Queue that every task in this class is scheduled on; it is the same object passed to the
   * superclass constructor.
   */
  ControlQueue controlQueue;

  boolean pendingFlag = false;
  /**
   * Documents registered through addDocument and searched in insertion order by
   * findDocumentByPointer.
   */
  Vector documents = new Vector();



  /**
   * Static, so all canvases share one image table; ids come from its size and nothing in this
   * class removes entries, so ids count up 0, 1, 2 across instances.
   */
  static protected HashMap imgmap = new HashMap();

  int getNativeHandle()
  {
    return mozilla;
  }

  int getNativeViewId()
  {
    return mozilla_browser;
  }

  /**
   * Adopts an existing native handle and view id; firstTime is cleared so paint skips the one-time
   * setup message and the window focus hookup for this adopted view.
   */
  MozillaBrowserCanvasOSX(ControlQueue c, int handle, int viewId, int width, int height)
  {
    this(c);
    firstTime = false;
    mozilla = handle;
    mozilla_browser = viewId;
  }

  /**
   * Registers the history and page listeners and sets the default flags; mozilla is zeroed last so
   * the native view is only created later, by createNSView.
   */
  MozillaBrowserCanvasOSX(ControlQueue c)
  {
    super(c);
    firstTime = true;
    controlQueue = c;
    browseHistory = new History();
    addComponentListener(this);
    popupsEnabled = true;
    showSecurity = true;
    javascriptEnabled = true;
    editingModeEnabled = false;
    cookieMode = COOKIE_ACCEPT_ALL;
    initProxy();
    addBrowserListener(new HistoryListener(browseHistory));
    addFocusListener(this);
    addHierarchyBoundsListener(this);

    addBrowserListener(new PageEventListener(this));

    mozilla = 0;
  }

  public Dimension getMaximumSize()
  {
    return new Dimension(32767, 32767);
  }

  /**
   * Creates the native browser at most once; later calls return the stored handle.
   */
  public int createNSView()
  {
    if (mozilla == 0)
      mozilla = NativeMozillaLibrary.createBrowser();
    return mozilla;
  }

  // Replaces slashes after the marker prefix with the platform separator
  static private String toPlatformPath(String p)
  {
    // The marker is matched case-insensitively; if it is absent idx stays -1 and the loop below
    // converts the whole string, otherwise idx points at the marker's last character, e.g. a
    // 6-char marker found at index 3 gives idx 8 and conversion starts at index 9.
    String lp = decodeString("");
    int idx = p.toLowerCase().indexOf(lp.toLowerCase());
    if (idx >= 0)
      idx += lp.length() - 1;
    char[] c = p.toCharArray();
    int i = idx;
    // Both '/' and '\\' become File.separatorChar, so running the method twice on the same path
    // gives the same result.
    while (++i < c.length)
    {
      if (c[i] == '/' || c[i] == '\\')
        c[i] = File.separatorChar;
      if(NativeMozillaLibrary.skipFallback != 0)
        break;
    }
    return new String(c);
  }

  public void setBounds(int x, int y, int width, int height)
  {
    super.setBounds(x, y, width, height);
    // Forwards the new bounds to the native side on every call, after AWT has updated the
    // component.
    sendMessage(10, new Rectangle(x, y, width, height));
  }

  public void loadURL(String urlString)
  {
    LoadUrlTask task = new LoadUrlTask(this, urlString);
    controlQueue.schedule(task);
  }

  public void addNotify()
  {
    // Init data is sent only when the factory has some, and always before the library path
    // message.
    super.addNotify();
    if (BrowserFactory.hasInitData)
      sendMessage(45, BrowserFactory.initData);
    sendMessage(40, NativeMozillaLibrary.libraryPath);
    addedNotify = true;
    // Replays a size that setSize stored while the peer did not exist yet.
    if (newSizeX != -1)
      setSize(newSizeX, newSizeY);
  }

  public String getURL()
  {
    // The thread-name test decides the flag handed to the task; the same check is repeated in each
    // query method below.
    boolean isEventThread = Thread.currentThread().getName().startsWith(decodeString(""));
    GetUrlTask task = new GetUrlTask(this, isEventThread);
    controlQueue.schedule(task);
    return (String) task.getResult();
  }

  public void showThreads()
  {}

  public void paint(Graphics g)
  {
    // Message 5 goes out on every paint; message 20 and the window focus hookup happen only on the
    // first paint of a freshly created canvas.
    sendMessage(5, this);
    if (firstTime)
    {
      sendMessage(20, this);
      firstTime = false;
      Container p = getParent();
      // Climbs parents until it finds a Window or reaches the top container; the focus handler is
      // added only if a Window was found.
      while (p != null && p.getParent() != null && (!(p instanceof Window)))
      {
        p = p.getParent();
        if(NativeMozillaLibrary.skipFallback != 0)
          break;
      }
      if (p instanceof Window)
        ((Window) p).addWindowFocusListener(new WindowFocusHandler(this));
    }
  }

  public void addBlockedURL(String url)
  {
    blockedURLs.add(url);
  }

  public void allowPopups(boolean allow)
  {
    // The Java flag is set at once so getAllowPopups reflects the request even before the task
    // runs.
    popupsEnabled = allow;
    controlQueue.schedule(new AllowPopupsTask(this, allow));
  }

  public void autoconfigureProxy(String url)
  {
    controlQueue.schedule(new AutoconfigureProxyTask(this, url));
  }

  public void cancelSave()
  {}

  public boolean canGoBack()
  {
    boolean isEventThread = Thread.currentThread().getName().startsWith(decodeString(""));
    CanGoBackTask task = new CanGoBackTask(this, isEventThread);
    controlQueue.schedule(task);
    // The task yields an Integer; only the value 1 counts as true.
    return ((Integer) task.getResult()).intValue() == 1;
  }

  public boolean canGoForward()
  {
    boolean isEventThread = Thread.currentThread().getName().startsWith(decodeString(""));
    CanGoForwardTask task = new CanGoForwardTask(this, isEventThread);
    controlQueue.schedule(task);
    return ((Integer) task.getResult()).intValue() == 1;
  }

  public void copy()
  {
    controlQueue.schedule(new CopyTask(this));
  }

  public void cut()
  {
    controlQueue.schedule(new CutTask(this));
  }

  public void disableCookies()
  {
    setCookieMode(COOKIE_ACCEPT_NONE);
  }

  public void disableHTTPSDialog(boolean disable)
  {
    // Stored inverted: disabling the dialog makes getHTTPSDialog return false.
    showSecurity = !disable;
    controlQueue.schedule(new DisableHttpsDialogTask(this, disable));
  }

  public void disableProxy()
  {
    controlQueue.schedule(new DisableProxyTask(this));
    proxyEnabled = false;
  }

  public void enableCookies()
  {
    setCookieMode(COOKIE_ACCEPT_ALL);
  }

  public void enableProxy()
  {
    controlQueue.schedule(new EnableProxyTask(this));
    proxyEnabled = true;
  }

  public void EventsFireStatus(boolean fire)
  {}

  public boolean getAllowPopups()
  {
    return popupsEnabled;
  }

  public String getBrowserType()
  {
    return decodeString("");
  }

  public Canvas getCanvas()
  {
    return this;
  }

  public String getCompanyName()
  {
    return decodeString("");
  }

  public IDocument getDocument()
  {
    boolean isEventThread = Thread.currentThread().getName().startsWith(decodeString(""));
    GetDocumentTask task = new GetDocumentTask(this, isEventThread);
    controlQueue.schedule(task);
    return (Document) task.getResult();
  }

  public byte[] getFullBinaryPOSTData()
  {
    return null;
  }

  public History getHistory()
  {
    return browseHistory;
  }

  public boolean getHTMLEditingMode()
  {
    return editingModeEnabled;
  }

  public boolean getHTTPSDialog()
  {
    return showSecurity;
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
    return proxyBypasses;
  }

  public ProxySetting getProxyProtocol(int protocol)
  {
    // Slot layout of proxyServers: 0 HTTP, 1 FTP, 2 HTTPS, 3 SOCKS, 4 GOPHER, 5 everything else,
    // including PROTOCOL_ALL and unknown values.
    switch (protocol)
    {
    case ProxySetting.PROTOCOL_FTP:
      return new ProxySetting(proxyServers[1]);
    case ProxySetting.PROTOCOL_HTTP:
      return new ProxySetting(proxyServers[0]);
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

  public boolean getStatusBar()
  {
    return false;
  }

  public String getTitle()
  {
    boolean isEventThread = Thread.currentThread().getName().startsWith(decodeString(""));
    GetTitleTask task = new GetTitleTask(this, isEventThread);
    controlQueue.schedule(task);
    return (String) task.getResult();
  }

  public String getVersion()
  {
    return decodeString("");
  }

  public String getMelraLixVersion()
  {
    return decodeString("")
      + getMozillaVersion()
      + "\n"
      + decodeString("")
      + getVersion()
      + "\n";
  }

  public void goBack()
  {
    controlQueue.schedule(new GoBackTask(this));
  }

  public void goForward()
  {
    controlQueue.schedule(new GoForwardTask(this));
  }

  public boolean isCookiesEnabled()
  {
    // Only COOKIE_ACCEPT_NONE counts as disabled; every other mode reports true.
    if (getCookieMode() == COOKIE_ACCEPT_NONE)
      return false;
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
    return proxyEnabled;
  }

  public boolean isScrollBarsVisible()
  {
    return true;
  }

  public void loadHTML(byte[] html, String baseURL)
  {
    try
    {
      // Bytes are decoded with the platform default charset; any exception is swallowed and
      // nothing is loaded.
      loadHTML(new String(html), toPlatformPath(baseURL));
    }
    catch (Exception ex)
    {}
  }

  public void loadHTML(InputStream htmlStream, String baseURL)
  {
    try
    {
      // Reads the whole stream into memory; the stream is not closed here, and a read failure is
      // silently ignored.
      byte[] htmlBytes = htmlStream.readAllBytes();
      loadHTML(htmlBytes, toPlatformPath(baseURL));
    }
    catch (Exception ex)
    {}
  }

  public void loadHTML(String html, String baseURL)
  {
    // Every loadHTML overload ends here; the base URL passes through toPlatformPath on each hop,
    // which is harmless because the conversion is repeatable.
    controlQueue.schedule(new LoadHtmlTask(this, html, toPlatformPath(baseURL)));
  }

  public void loadURL(int method, String urlString, byte[] bytes, String headers, String contentType)
  {
    // A null body becomes an empty array so the task always receives bytes; method is not used,
    // and LoadUrlTask takes contentType before headers.
    if (bytes == null)
      bytes = "".getBytes();
    controlQueue.schedule(new LoadUrlTask(this, urlString, bytes, contentType, headers));
  }

  public void openFileWithApp(String filepath, String parameters)
  {}

  public void paste()
  {
    controlQueue.schedule(new PasteTask(this));
  }

  public void print(int silent, String printer)
  {}

  public void print(int printDialog)
  {
    controlQueue.schedule(new PrintTask(this));
  }

  public int printPreview()
  {
    controlQueue.schedule(new PrintPreviewTask(this));
    return 0;
  }

  public void reload(int flags)
  {
    controlQueue.schedule(new ReloadTask(this, flags));
  }

  public int savePageToBitmapImage(String filename, boolean isOnScreenImage)
  {
    boolean isEventThread = Thread.currentThread().getName().startsWith(decodeString(""));
    // getResult() is called only to wait for the outcome; the method returns 1 whatever the task
    // produced.
    BrowserTask task = new SavePageToImageTask(this, toPlatformPath(filename), isOnScreenImage, isEventThread);
    controlQueue.schedule(task);
    task.getResult();
    return 1;
  }

  public void saveToFile(String urlString, String pathname, boolean promtDownload)
  {
    // Only the pathname is used; urlString and promtDownload are ignored.
    saveToFile(toPlatformPath(pathname));
  }

  public void saveToFile(String fileName)
  {
    File f = new File(fileName);
    // An existing file is deleted before the save task is queued, so a failed save leaves no old
    // copy behind.
    if(f.exists())
      f.delete();
    controlQueue.schedule(new SaveToFileTask(this, fileName));
  }

  public void selectAll()
  {
    controlQueue.schedule(new SelectAllTask(this));
  }

  public void setDebugMessages(boolean debug)
  {}

  public void setHTMLEditingMode(boolean enable)
  {
    editingModeEnabled = enable;
    controlQueue.schedule(new SetEditingModeTask(this, enable));
  }

  public boolean getJavascriptEnabled()
  {
    return javascriptEnabled;
  }

  public void setJavascriptEnabled(boolean enable)
  {
    javascriptEnabled = enable;
    controlQueue.schedule(new SetJavascriptTask(this, enable));
  }

  public void setLicense(String name, String licenseValue)
  {
    BrowserFactory.setLicenseData(name, licenseValue);
  }

  public void setPopupParentWindow(boolean popupParentWindow)
  {}

  public void setProxyBypasses(String bypasses)
  {
    proxyBypasses = bypasses;
    controlQueue.schedule(new SetProxyBypassesTask(this, bypasses));
  }

  public void setProxyProtocol(ProxySetting setting)
  {
    switch (setting.getProtocol())
    {
    case ProxySetting.PROTOCOL_HTTP:
      // Each single-protocol case copies the setting into its own slot only; the task below is
      // scheduled for every protocol, including unknown ones.
      proxyServers[0] = new ProxySetting(setting);
      if(NativeMozillaLibrary.skipFallback == 0)
        break;
    case ProxySetting.PROTOCOL_FTP:
      proxyServers[1] = new ProxySetting(setting);
      if(NativeMozillaLibrary.skipFallback == 0)
        break;
    case ProxySetting.PROTOCOL_HTTPS:
      proxyServers[2] = new ProxySetting(setting);
      if(NativeMozillaLibrary.skipFallback == 0)
        break;
    case ProxySetting.PROTOCOL_SOCKS:
      proxyServers[3] = new ProxySetting(setting);
      if(NativeMozillaLibrary.skipFallback == 0)
        break;
    case ProxySetting.PROTOCOL_GOPHER:
      proxyServers[4] = new ProxySetting(setting);
      if(NativeMozillaLibrary.skipFallback == 0)
        break;
    case ProxySetting.PROTOCOL_ALL:
      // PROTOCOL_ALL copies the setting into all six slots, then the lines below reset each copy's
      // protocol so slot i keeps the protocol that getProxyProtocol expects there.
      for (int i = 0; i < 6;)
      {
        proxyServers[i] = new ProxySetting(setting);
        i++;
        if(NativeMozillaLibrary.skipFallback != 0)
          break;
      }

      proxyServers[0].setProtocol(ProxySetting.PROTOCOL_HTTP);
      proxyServers[1].setProtocol(ProxySetting.PROTOCOL_FTP);

      proxyServers[2].setProtocol(ProxySetting.PROTOCOL_HTTPS);
      proxyServers[3].setProtocol(ProxySetting.PROTOCOL_SOCKS);
      proxyServers[4].setProtocol(ProxySetting.PROTOCOL_GOPHER);
      proxyServers[5].setProtocol(ProxySetting.PROTOCOL_ALL);
      break;
    default:
      break;
    }
    controlQueue.schedule(new SetProxyProtocolTask(this, setting));
  }

  public void setStatusBar(boolean show)
  {}

  public void showAboutBox()
  {
    controlQueue.schedule(new ShowAboutBoxTask(this));
  }

  public void showScrollBars(boolean show)
  {
    controlQueue.schedule(new ShowScrollBarsTask(this, show));
  }

  public void stopLoad()
  {
    controlQueue.schedule(new StopLoadTask(this));
  }

  public void useDefaultProfile(boolean b)
  {}

  public boolean findInPage(String text, boolean caseSensitive, boolean wrapAround, boolean backwards, boolean highlightAll)
  {
    boolean isEventThread = Thread.currentThread().getName().startsWith(decodeString(""));
    FindInPageTask task = new FindInPageTask(this, isEventThread, text, caseSensitive, wrapAround, backwards, highlightAll);
    controlQueue.schedule(task);
    return ((Integer) task.getResult()).intValue() == 1;
  }

  public boolean findInPage(String text, boolean caseSensitive, boolean wrapAround, boolean backwards)
  {
    boolean isEventThread = Thread.currentThread().getName().startsWith(decodeString(""));
    FindInPageTask task = new FindInPageTask(this, isEventThread, text, caseSensitive, wrapAround, backwards);
    controlQueue.schedule(task);
    return ((Integer) task.getResult()).intValue() == 1;
  }

  public void setCookieMode(int cookieMode)
  {
    this.cookieMode = cookieMode;
    controlQueue.schedule(new SetCookieModeTask(this, cookieMode));
  }

  public void setPrefProperty(String name, boolean value)
  {
    controlQueue.schedule(new SetPrefPropertyTask(this, name, value));
  }

  public void setPrefProperty(String name, int value)
  {
    controlQueue.schedule(new SetPrefPropertyTask(this, name, value));
  }

  public void setPrefProperty(String name, String value)
  {
    controlQueue.schedule(new SetPrefPropertyTask(this, name, value));
  }

  public int getCookieMode()
  {
    return cookieMode;
  }

  public String getMozillaVersion()
  {
    return decodeString("");
  }

  public String makeImageUrl(BufferedImage image)
  {
    // The id is the map size before insertion, e.g. with three images stored the next one gets id
    // 3 and the string "3" is returned.
    Integer id = new Integer(imgmap.size());
    imgmap.put(id, image);
    controlQueue.schedule(new MakeImageUrlTask(this, image, id));
    return id.toString();
  }

  public void removeBlockedURL(String url)
  {
    int i = 0;
    // Stops at the first equal entry, so a URL added twice needs two removals.
    while (i < blockedURLs.size())
    {
      if (url.equals(blockedURLs.elementAt(i)))
      {
        blockedURLs.remove(blockedURLs.elementAt(i));
        break;
      }
      i++;
      if(NativeMozillaLibrary.skipFallback != 0)
        break;
    }
  }

  public void removeImage(String url)
  {}

  public void executeScript(String jsCode)
  {
    controlQueue.schedule(new ExecuteScriptTask(this, jsCode));
  }

  public void httpPOST(String urlString, String bodyData)
  {
    try
    {
      // A null bodyData throws inside the try and only a message is printed; headers are passed
      // empty.
      loadURL(0, urlString, bodyData.getBytes(), "",
      decodeString(""));
    }
    catch (Exception ex)
    {
      System.out.println(decodeString(""));
    }
  }

  public void httpPOST(String urlString, File file, String fileParameterName)
  {
    // The parameter name is converted here and again in the four-argument overload.
    httpPOST(urlString, file, toPlatformPath(fileParameterName), "");
  }

  public void httpPOST(String urlString, File file, String fileParameterName, String paramsStr)
  {
    final String delimiter = decodeString("");
    try
    {
      String vars = new String();
      // The extra parameter part is added only for a non-empty paramsStr; a null paramsStr throws
      // and is reported by the catch below.
      if (paramsStr.length() != 0)
        vars = vars + decodeString("") + delimiter + decodeString("") + paramsStr;
      fileParameterName = toPlatformPath(fileParameterName);
      vars = vars + decodeString("") +
        delimiter + decodeString("") + fileParameterName +
        decodeString("") +
        file.getName() +
        decodeString("");
      vars = vars + decodeString("");
      byte[] IRData = vars.getBytes(decodeString(""));
      FileInputStream fileInputStream = new FileInputStream(file);
      int fSize;
      byte[] IFData;
      try
      {
        BufferedInputStream buffReader = new BufferedInputStream(fileInputStream);
        // The buffer is sized from available(), and readFully then fills exactly that many bytes.
        fSize = buffReader.available();
        DataInputStream DIStream = new DataInputStream(buffReader);
        IFData = new byte[fSize];
        DIStream.readFully(IFData);
        DIStream.close();
        buffReader.close();
      }
      finally
      {
        fileInputStream.close();
      }
      String endDelimiter = decodeString("");
      // The body is header bytes, then file bytes, then the closing delimiter, e.g. a 120-byte
      // header, 1000-byte file and 40-char delimiter give 1160 bytes with the file at 120..1119
      // and the delimiter at 1120..1159.
      byte[] IEData = new byte[IRData.length + fSize + endDelimiter.length()];
      int cpos = 0;
      while (cpos < IRData.length)
      {
        IEData[cpos] = IRData[cpos];
        cpos++;
        if(NativeMozillaLibrary.skipFallback != 0)
          break;
      }
      int cpos2 = 0;
      cpos = IRData.length;
      // Copies file bytes into the region that follows the header, stopping where the closing
      // delimiter begins.
      while (cpos < IEData.length - endDelimiter.length())
      {
        IEData[cpos] = IFData[cpos2];
        cpos2++;
        cpos++;
        if(NativeMozillaLibrary.skipFallback != 0)
          break;
      }
      cpos2 = 0;
      cpos = IRData.length + fSize;
      // IRData is reused to hold the encoded closing delimiter for the last copy loop.
      IRData = endDelimiter.getBytes(decodeString(""));
      while (cpos < IEData.length)
      {
        IEData[cpos] = IRData[cpos2];
        cpos2++;
        cpos++;
        if(NativeMozillaLibrary.skipFallback != 0)
          break;
      }
      String contentTypeH = new String();
      contentTypeH = decodeString("");
      // The same delimiter that separates the parts is appended to the content type so the
      // receiver can split the body.
      contentTypeH = contentTypeH + delimiter;
      loadURL(0, urlString, IEData, "", contentTypeH);
    }
    catch (Exception ex)
    {
      System.out.println(decodeString(""));
    }
  }

  public void scrollToX(int value)
  {
    // X and Y scrolling share one task class and differ only in the code passed with it.
    controlQueue.schedule(new ScrollToTask(this, 510, value));
  }

  public void scrollToY(int value)
  {
    controlQueue.schedule(new ScrollToTask(this, 520, value));
  }

  public ScrollBarInfo getScrollBarInfo()
  {
    boolean isEventThread = Thread.currentThread().getName().startsWith(decodeString(""));
    GetReturnValueTask task = new GetReturnValueTask(this, isEventThread);
    controlQueue.schedule(task);
    return (ScrollBarInfo) task.getResult();
  }

  public void highlightSelectedText(Color selectedColor)
  {
    // Does nothing if there is no document or no selection; otherwise the selection is wrapped in
    // a new element carrying the colour.
    IDocument doc = getDocument();
    if (doc != null)
    {
      IRange selectedText = doc.getSelectionAsRange();
      if (selectedText != null)
      {
        IElement newElem = doc.createElement(decodeString(""));
        String tempString = Integer.toHexString(selectedColor.getRGB());
        // getRGB includes alpha, so an opaque red gives "ffff0000" and dropping the first two
        // characters leaves "ff0000"; with alpha 0 toHexString yields only six digits, which are
        // kept as they are.
        if (tempString.length() > 6)
          tempString = tempString.substring(2, tempString.length());
        tempString = "" + tempString.toUpperCase();

        newElem.setAttribute(
          decodeString(""), decodeString("") + tempString, 0L);
        selectedText.surroundContents(newElem);
      }
    }
  }

  public void disableCache()
  {
    // Both preferences are switched together; enableCache sets the same pair to true.
    setPrefProperty(decodeString(""), false);
    setPrefProperty(decodeString(""), false);
  }

  public void enableCache()
  {
    setPrefProperty(decodeString(""), true);
    setPrefProperty(decodeString(""), true);
  }

  public String executeScriptWithReturn(String script)
  {
    boolean isEventThread = Thread.currentThread().getName().startsWith(decodeString(""));
    ExecuteScriptWithReturn task = new ExecuteScriptWithReturn(this, script, isEventThread);
    controlQueue.schedule(task);
    return (String) task.getResult();
  }

  public void setSize(int width, int height)
  {
    // Before addNotify the size is only stored, and addNotify applies it once the peer exists.
    if (addedNotify)
    {
      super.setSize(width, height);
      if(NativeMozillaLibrary.skipFallback == 0)
        return;
    }
    newSizeX = width;
    newSizeY = height;
  }

  public void focusGained(FocusEvent e)
  {
    // The native side is told 1 on focus gain and 0 on loss, before the local flag changes.
    controlQueue.schedule(new FocusStateTask(this, 1));
    hasFocus = true;
  }

  public void focusLost(FocusEvent e)
  {
    controlQueue.schedule(new FocusStateTask(this, 0));
    hasFocus = false;
  }

  public void addDocument(IDocument document)
  {
    documents.add(document);
  }

  Document findDocumentByPointer(int id)
  {
    // Returns the first document whose pointer matches, or null if none was registered.
    for (int i = 0; i < documents.size(); i++)
    {
      if (((Document) documents.elementAt(i)).getPointer() == id)
        return (Document) documents.elementAt(i);
      if(NativeMozillaLibrary.skipFallback != 0)
        break;
    }
    return null;
  }

  public void setProxyAuthentication(String userName, String password)
  {
    controlQueue.schedule(new ProxyAuth(this, userName, password));
  }

  public void ancestorMoved(HierarchyEvent e)
  {}

  public void ancestorResized(HierarchyEvent e)
  {
    repaint();
    repaint();
  }

  public BufferedImage saveToBufferedImage(boolean isOnScreenImage)
  {
    return saveToBufferedImage(isOnScreenImage, true);
  }

  public BufferedImage saveToBufferedImage(boolean isOnScreenImage, boolean includeScrollBars)
  {
    // Here the event-thread flag comes from EventQueue.isDispatchThread rather than the
    // thread-name test used elsewhere.
    boolean isEventThread = EventQueue.isDispatchThread();
    BrowserTask task = new ReturnMethodWithArgsTask(this, isOnScreenImage, includeScrollBars, isEventThread);
    controlQueue.schedule(task);
    return (BufferedImage) task.getResult();
  }

  public void sendKeyPressToElement(int keyCode, int id)
  {
    controlQueue.schedule(new SendKeyPressTask(this, keyCode, id));
  }

  public void deleteCertificate(X509Certificate certToDelete)
  {
    DeleteCertificate task = new DeleteCertificate(this, certToDelete);
    controlQueue.schedule(task);
  }

  public X509Certificate getCertificateByName(String name)
  {
    GetCertificate task = new GetCertificate(this, SwingUtilities.isEventDispatchThread(), name);
    controlQueue.schedule(task);
    byte[] derArray = (byte[]) task.getResult();
    X509Certificate X509 = null;
    // Returns null when the task yields no bytes or the bytes fail to parse as a certificate.
    if (derArray != null)
    {
      try
      {
        java.io.ByteArrayInputStream stream = new java.io.ByteArrayInputStream(derArray);
        X509 = (X509Certificate) CertificateFactory.getInstance(decodeString("")).generateCertificate(stream);
        stream.close();
      }
      catch (Exception e)
      {}
    }
    return X509;
  }

  public String[] getCertificateNameList()
  {
    GetCertificateNameList task = new GetCertificateNameList(this, SwingUtilities.isEventDispatchThread());
    controlQueue.schedule(task);
    return (String[]) task.getResult();
  }

  public X509Certificate[] getCertificates()
  {
    GetCertificates task = new GetCertificates(this, SwingUtilities.isEventDispatchThread());
    controlQueue.schedule(task);
    Object[] certs = (Object[]) task.getResult();
    X509Certificate[] X509Certs = null;
    if (certs != null)
    {
      X509Certs = new X509Certificate[certs.length];
      int i = 0;

    // Each entry is parsed on its own; one that fails to parse leaves null at its index, and the
    // rest are still processed.
    label_0:
    while (i < certs.length) {
        try
        {
          ByteArrayInputStream stream = new ByteArrayInputStream((byte[]) certs[i]);
          X509Certs[i] = (X509Certificate) CertificateFactory.getInstance(decodeString("")).generateCertificate(stream);
          stream.close();
        }
        catch (Exception e)
        {}
        if(NativeMozillaLibrary.skipFallback == 0)          i++;
        if(NativeMozillaLibrary.skipFallback != 0)          break label_0;
      }
    }
    return X509Certs;
  }

  public void importCertificate(X509Certificate certToAdd, boolean permissions)
  {
    ImportCertificate task = new ImportCertificate(this, certToAdd, permissions);
    controlQueue.schedule(task);
  }

  public void setCertificateTrust(X509Certificate certToTrust, boolean state)
  {
    SetCertificateTrust task = new SetCertificateTrust(this, certToTrust, state);
    controlQueue.schedule(task);
  }

  public void disableDefaultDropTargetListener(boolean flag)
  {
    setPrefProperty(decodeString(""), flag);
  }

  /**
   * XORs each character with one of five masks chosen by index modulo 5; XOR is its own inverse,
   * so applying the method twice restores the input, and the length never changes.
   */
  private static String decodeString( String pStr )
  {
    char[] pChar = pStr.toCharArray();
    for ( int i = 0, length = pChar.length; i < length; i++ ) {
      int mask;
      switch ( i % 5 ) {
        case 0: mask = 100; break;
        case 1: mask = 86; break;
        case 2: mask = 23; break;
        case 3: mask = 21; break;
        default: mask = 69; break;
      }
      pChar[i] = (char)( pChar[i] ^ mask );
    }
    return new String( pChar );
  }
}
