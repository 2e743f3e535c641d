/*
 * Wraps a native browser widget in an AWT Canvas and turns nearly every browser operation into a
 * task object handed to the shared ControlQueue. Calls that need an answer schedule the task and
 * then read and cast its result. The native widget is created on the first paint, and its handle,
 * kept in mozptr, is how tasks and direct native calls reach it. Events from the native side enter
 * through the package-private on... methods and the public dom...Propogator methods, which pass
 * them to listeners held by per-kind managers. Proxy settings are mirrored locally in a five-slot
 * array, and focus changes and global key presses are forwarded to the native side as queued
 * tasks.
 */
package com.melralix;

import com.melralix.dom.Document;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.BrowserManager;
import com.melralix.event.HistoryListener;
import com.melralix.event.JavascriptEvent;
import com.melralix.event.JavascriptListener;
import com.melralix.event.JavascriptManager;
import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;
import com.melralix.event.KeyManager;
import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;
import com.melralix.event.MouseManager;
import com.melralix.event.NetworkEvent;
import com.melralix.event.NetworkListener;
import com.melralix.event.NetworkManager;
import com.melralix.event.PrintListener;
import com.melralix.event.WindowManager;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.InputStream;

/**
 * Implements FocusListener and AWTEventListener itself, so the constructor registers this same
 * object as its own focus listener and as a toolkit-wide key listener.
 */
public class MozillaBrowserCanvas extends Canvas implements IMozillaBrowserCanvas, FocusListener, AWTEventListener {
   /**
    * Native handle of the browser widget. It stays at the int default of 0 until paint stores the
    * CreateBrowserTask result, and getPointer exposes it to tasks and native calls.
    */
   protected int mozptr;
   /**
    * These four fields are filled per instance by decrypt at construction time, but the matching
    * getters call decrypt again instead of reading them.
    */
   protected final String COMPANY_NAME = decrypt("");
   protected final String PRODUCT_NAME = decrypt("");
   protected final String PRODUCT_VERSION = decrypt("");
   protected final String BROWSER_TYPE = decrypt("");
   protected boolean popupsOn;
   /**
    * True until the first paint of a non-popup canvas, so that paint creates the native browser
    * only once.
    */
   protected boolean firstTime = true;
   /**
    * Updated by focusGained and focusLost; eventDispatched forwards key presses only while it is
    * true.
    */
   protected boolean hasFocus;
   protected boolean javaScriptEnabled;
   protected boolean showSecurity;
   protected boolean proxyEnabled;
   /**
    * Slot order is fixed: 0 HTTP, 1 FTP, 2 HTTPS, 3 SOCKS, 4 GOPHER, as set by initProxy and
    * relied on by getProxyProtocol and setProxyProtocol.
    */
   protected ProxySetting[] proxyServers = new ProxySetting[5];
   protected History browseHistory = new History();
   protected BrowserManager browserManager = new BrowserManager();
   protected NetworkManager networkManager = new NetworkManager();
   protected WindowManager windowManager = new WindowManager();
   protected JavascriptManager javascriptManager = new JavascriptManager();
   protected MouseManager mouseManager = new MouseManager();
   protected KeyManager keyManager = new KeyManager();
   /**
    * Every task goes through this queue, and getDocument passes the same queue on to each Document
    * it builds.
    */
   protected ControlQueue controls;
   /**
    * Incremented in the constructor only while NativeMozillaLibrary.b is true.
    */
   public static int instanceCount;

   /**
    * Package-private, so instances come from this package. initProxy runs here so the proxy slots
    * are filled before any getter can read them.
    */
   MozillaBrowserCanvas(ControlQueue controls) {
      this.controls = controls;
      this.addComponentListener(new ComponentResizeHandler(this));
      this.popupsOn = true;
      this.browseHistory = new History();
      // The history is attached as an ordinary browser listener, so it goes through the same
      // browserManager as listeners added later.
      this.addBrowserListener(new HistoryListener(this.browseHistory));
      this.addFocusListener(this);
      // Registers for key events from every AWT component in the application, not only this
      // canvas, which is why eventDispatched filters on hasFocus.
      Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
      this.initProxy();
      this.setJavascriptEnabled(true);
      this.showSecurity = true;
      this.repaint();
      if(NativeMozillaLibrary.b) {
         int count = instanceCount;
         ++count;
         instanceCount = count;
      }

   }

   /**
    * Passes 1 to FocusTask on gain and 0 on loss. The local flag changes after the task is queued.
    */
   public void focusGained(FocusEvent event) {
      FocusTask task = new FocusTask(this, 1);
      this.controls.schedule(task);
      this.hasFocus = true;
   }

   public void focusLost(FocusEvent event) {
      FocusTask task = new FocusTask(this, 0);
      this.controls.schedule(task);
      this.hasFocus = false;
   }

   /**
    * Sets BrowserFactory.a for the length of the native destroy call and clears it afterwards,
    * then passes this canvas to BrowserFactory.a(this).
    */
   public void finalize() {
      // wait until no other native widget operation is in progress
      while(BrowserFactory.a) {
         ;
      }

      BrowserFactory.a = true;
      NativeMozillaLibrary.killGtkWidget(this.getPointer());
      BrowserFactory.a = false;
      BrowserFactory.a(this);
   }

   /**
    * Draws nothing on the Java side. Because isPopup returns false in this class, the first paint
    * always creates the native browser and stores its handle.
    */
   public void paint(Graphics graphics) {
      if(this.firstTime && !this.isPopup()) {
         ResultTask task = new CreateBrowserTask(this);
         this.controls.schedule(task);
         // The task result is an Integer holding the new widget's handle; it becomes mozptr before
         // firstTime is cleared.
         this.mozptr = ((Integer)task.getResult()).intValue();
         this.firstTime = false;
      }

   }

   int getPointer() {
      return this.mozptr;
   }

   public String getCompanyName() {
      return decrypt("");
   }

   public String getVersion() {
      return BrowserFactory.a();
   }

   public String getProductName() {
      return decrypt("");
   }

   public String getBrowserType() {
      return decrypt("");
   }

   /**
    * Zero or negative sizes are ignored completely: setSize(0, 300) changes neither the AWT size
    * nor the native size. Valid sizes update AWT first and then queue a native resize.
    */
   public void setSize(int width, int height) {
      if(width > 0 && height > 0) {
         super.setSize(width, height);
         ResizeTask task = new ResizeTask(this, width, height);
         this.controls.schedule(task);
      }

   }

   public void loadURL(String url) {
      LoadUrlTask task = new LoadUrlTask(this, url);
      this.controls.schedule(task);
   }

   public void stopLoad() {
      StopLoadTask task = new StopLoadTask(this);
      this.controls.schedule(task);
   }

   /**
    * Schedules the query and converts the task's Boolean result; canGoForward works the same way.
    */
   public boolean canGoBack() {
      CanGoBackTask task = new CanGoBackTask(this);
      this.controls.schedule(task);
      return ((Boolean)task.getResult()).booleanValue();
   }

   public boolean canGoForward() {
      CanGoForwardTask task = new CanGoForwardTask(this);
      this.controls.schedule(task);
      return ((Boolean)task.getResult()).booleanValue();
   }

   public void goBack() {
      GoBackTask task = new GoBackTask(this);
      this.controls.schedule(task);
   }

   public void goForward() {
      GoForwardTask task = new GoForwardTask(this);
      this.controls.schedule(task);
   }

   public void reload(int reloadType) {
      ReloadTask task = new ReloadTask(this, reloadType);
      this.controls.schedule(task);
   }

   /**
    * Returns the task result cast to String, as getURL does below.
    */
   public String getTitle() {
      GetTitleTask task = new GetTitleTask(this);
      this.controls.schedule(task);
      return (String)task.getResult();
   }

   public String getURL() {
      GetUrlTask task = new GetUrlTask(this);
      this.controls.schedule(task);
      return (String)task.getResult();
   }

   public void copy() {
      CopyTask task = new CopyTask(this);
      this.controls.schedule(task);
   }

   public void selectAll() {
      SelectAllTask task = new SelectAllTask(this);
      this.controls.schedule(task);
   }

   public void cut() {
   }

   /**
    * Converts the bytes with the platform default charset. Any exception is caught and dropped, so
    * a failure loads nothing and reports nothing.
    */
   public void loadHTML(byte[] html, String url) {
      try {
         this.loadHTML(new String(html), url);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Reads the whole stream into memory and leaves it open. A read failure is caught here, so
    * nothing is loaded.
    */
   public void loadHTML(InputStream stream, String url) {
      try {
         byte[] html = stream.readAllBytes();
         this.loadHTML(html, url);
      } catch (Exception e) {
         ;
      }

   }

   public void loadHTML(String html, String url) {
      LoadHtmlTask task = new LoadHtmlTask(this, html, url);
      this.controls.schedule(task);
   }

   public void print(int mode) {
      PrintTask task = new PrintTask(this, mode);
      this.controls.schedule(task);
   }

   public boolean isPopup() {
      return false;
   }

   public void showAboutBox() {
      ShowAboutBoxTask task = new ShowAboutBoxTask(this);
      this.controls.schedule(task);
   }

   /**
    * Both cookie switches go through setCookieMode with the interface's COOKIE_ACCEPT_ALL or
    * COOKIE_ACCEPT_NONE constants.
    */
   public void enableCookies() {
      this.setCookieMode(COOKIE_ACCEPT_ALL);
   }

   public void disableCookies() {
      this.setCookieMode(COOKIE_ACCEPT_NONE);
   }

   /**
    * Asks the native side through getCookieMode; any mode other than COOKIE_ACCEPT_NONE counts as
    * enabled.
    */
   public boolean isCookiesEnabled() {
      return this.getCookieMode() != COOKIE_ACCEPT_NONE;
   }

   public History getHistory() {
      return this.browseHistory;
   }

   /**
    * Gives each slot a fresh ProxySetting tagged with its protocol and clears the local enabled
    * flag without queuing any task.
    */
   protected void initProxy() {
      for(int i = 0; i < 5; ++i) {
         this.proxyServers[i] = new ProxySetting();
      }

      this.proxyServers[0].setProtocol(ProxySetting.PROTOCOL_HTTP);
      this.proxyServers[1].setProtocol(ProxySetting.PROTOCOL_FTP);
      this.proxyServers[2].setProtocol(ProxySetting.PROTOCOL_HTTPS);
      this.proxyServers[3].setProtocol(ProxySetting.PROTOCOL_SOCKS);
      this.proxyServers[4].setProtocol(ProxySetting.PROTOCOL_GOPHER);
      this.proxyEnabled = false;
   }

   /**
    * enableProxy passes 1 and disableProxy passes 3 to SetProxyEnabledTask. proxyEnabled records
    * only the last of these calls made here.
    */
   public void enableProxy() {
      SetProxyEnabledTask task = new SetProxyEnabledTask(this, 1);
      this.controls.schedule(task);
      this.proxyEnabled = true;
   }

   public void disableProxy() {
      SetProxyEnabledTask task = new SetProxyEnabledTask(this, 3);
      this.controls.schedule(task);
      this.proxyEnabled = false;
   }

   public boolean isProxyEnabled() {
      return this.proxyEnabled;
   }

   /**
    * Builds a new ProxySetting from the matching slot instead of returning the slot itself. Any
    * unlisted protocol, including PROTOCOL_ALL, returns null.
    */
   public ProxySetting getProxyProtocol(int protocol) {
      switch(protocol) {
      case ProxySetting.PROTOCOL_FTP:
         return new ProxySetting(this.proxyServers[1]);
      case ProxySetting.PROTOCOL_HTTP:
         return new ProxySetting(this.proxyServers[0]);
      case ProxySetting.PROTOCOL_HTTPS:
         return new ProxySetting(this.proxyServers[2]);
      case ProxySetting.PROTOCOL_SOCKS:
         return new ProxySetting(this.proxyServers[3]);
      case ProxySetting.PROTOCOL_GOPHER:
         return new ProxySetting(this.proxyServers[4]);
      default:
         return null;
      }
   }

   /**
    * A null setting fails at getProtocol. An unlisted protocol changes no slot, but the task is
    * still queued.
    */
   public void setProxyProtocol(ProxySetting setting) {
      switch(setting.getProtocol()) {
      case ProxySetting.PROTOCOL_FTP:
         this.proxyServers[1] = new ProxySetting(setting);
         break;
      case ProxySetting.PROTOCOL_HTTP:
         this.proxyServers[0] = new ProxySetting(setting);
         break;
      case ProxySetting.PROTOCOL_HTTPS:
         this.proxyServers[2] = new ProxySetting(setting);
         break;
      case ProxySetting.PROTOCOL_SOCKS:
         this.proxyServers[3] = new ProxySetting(setting);
         break;
      case ProxySetting.PROTOCOL_GOPHER:
         this.proxyServers[4] = new ProxySetting(setting);
         break;
      case ProxySetting.PROTOCOL_ALL:
         // all protocols: copy the setting to every slot, keeping each slot's own protocol
         for(int i = 0; i < 5; ++i) {
            this.proxyServers[i] = new ProxySetting(setting);
         }

         this.proxyServers[0].setProtocol(ProxySetting.PROTOCOL_HTTP);
         this.proxyServers[1].setProtocol(ProxySetting.PROTOCOL_FTP);
         this.proxyServers[2].setProtocol(ProxySetting.PROTOCOL_HTTPS);
         this.proxyServers[3].setProtocol(ProxySetting.PROTOCOL_SOCKS);
         this.proxyServers[4].setProtocol(ProxySetting.PROTOCOL_GOPHER);
         break;
      default:
         break;
      }

      // The task receives the caller's setting object, not the per-slot objects built above.
      SetProxyProtocolTask task = new SetProxyProtocolTask(this, setting);
      this.controls.schedule(task);
   }

   protected void saveProxyFile() {
   }

   public String getProxyBypasses() {
      GetProxyBypassesTask task = new GetProxyBypassesTask(this);
      this.controls.schedule(task);
      return (String)task.getResult();
   }

   public void setProxyBypasses(String bypasses) {
      SetProxyBypassesTask task = new SetProxyBypassesTask(this, bypasses);
      this.controls.schedule(task);
   }

   public void autoconfigureProxy(String url) {
      AutoconfigureProxyTask task = new AutoconfigureProxyTask(this, url);
      this.controls.schedule(task);
   }

   /**
    * The local flag is set before the task is queued, and getJavascriptEnabled reads only this
    * flag, never the native state.
    */
   public void setJavascriptEnabled(boolean enabled) {
      this.javaScriptEnabled = enabled;
      SetJavascriptEnabledTask task = new SetJavascriptEnabledTask(this, enabled);
      this.controls.schedule(task);
   }

   public boolean getJavascriptEnabled() {
      return this.javaScriptEnabled;
   }

   /**
    * The task result is an Integer native pointer to the page's document, wrapped together with
    * this canvas and its queue.
    */
   public Document getDocument() {
      GetDocumentTask task = new GetDocumentTask(this);
      this.controls.schedule(task);
      int documentPointer = ((Integer)task.getResult()).intValue();
      return new Document(documentPointer, this.controls, this);
   }

   public void addBrowserListener(BrowserListener listener) {
      this.browserManager.addListener(listener);
   }

   public void removeBrowserListener(BrowserListener listener) {
      this.browserManager.removeListener(listener);
   }

   public void addJavascriptListener(JavascriptListener listener) {
      this.javascriptManager.addListener(listener);
   }

   public void removeJavascriptListener(JavascriptListener listener) {
      this.javascriptManager.removeListener(listener);
   }

   public void addNetworkListener(NetworkListener listener) {
      this.networkManager.addListener(listener);
   }

   public void removeNetworkListener(NetworkListener listener) {
      this.networkManager.removeListener(listener);
   }

   public void addMouseListener(MouseListener listener) {
      this.mouseManager.addListener(listener);
   }

   public void removeMouseListener(MouseListener listener) {
      this.mouseManager.removeListener(listener);
   }

   public void addKeyListener(KeyListener listener) {
      this.keyManager.addListener(listener);
   }

   public void removeKeyListener(KeyListener listener) {
      this.keyManager.removeListener(listener);
   }

   public void saveToFile(String path) {
      SaveToFileTask task = new SaveToFileTask(this, path);
      this.controls.schedule(task);
   }

   /**
    * Only a result of exactly 1 means found. The canvas requests focus whether or not the text was
    * found.
    */
   public boolean findInPage(String text, boolean caseSensitive, boolean forward, boolean wrap) {
      FindInPageTask task = new FindInPageTask(this, text, caseSensitive, forward, wrap);
      this.controls.schedule(task);
      int found = ((Integer)task.getResult()).intValue();
      this.requestFocus();
      return found == 1;
   }

   /**
    * Calls the native library directly on the caller's thread instead of going through the queue,
    * using whatever handle mozptr holds at that moment.
    */
   public void setHTMLEditingMode(boolean enabled) {
      int pointer = this.getPointer();
      NativeMozillaLibrary.switchEditingMode(pointer, enabled);
   }

   public void setCookieMode(int mode) {
      SetCookieModeTask task = new SetCookieModeTask(this, mode);
      this.controls.schedule(task);
   }

   public int getCookieMode() {
      GetCookieModeTask task = new GetCookieModeTask(this);
      this.controls.schedule(task);
      return ((Integer)task.getResult()).intValue();
   }

   /**
    * Each callback pairs the event with a new manager inner-class object for its event kind and
    * hands both to propogate. The same pattern repeats through onNetworkHttpResponse.
    */
   void onURLChange(BrowserEvent event) {
      this.browserManager.propogate(new BrowserManager.URLChange(this.browserManager), event);
   }

   void onTitleChange(BrowserEvent event) {
      this.browserManager.propogate(new BrowserManager.TitleChange(this.browserManager), event);
   }

   void onLinkChange(BrowserEvent event) {
      this.browserManager.propogate(new BrowserManager.LinkChange(this.browserManager), event);
   }

   void onBeforeNavigate(BrowserEvent event) {
      this.browserManager.propogate(new BrowserManager.BeforeNavigate(this.browserManager), event);
   }

   void onNavigationCanceled(BrowserEvent event) {
      this.browserManager.propogate(new BrowserManager.NavigationCanceled(this.browserManager), event);
   }

   /**
    * Status changes go to the JavaScript listeners, not the browser listeners.
    */
   void onStatusChange(JavascriptEvent event) {
      this.javascriptManager.propogate(new JavascriptManager.StatusChange(this.javascriptManager), event);
   }

   void onProgressChange(NetworkEvent event) {
      this.networkManager.propogate(new NetworkManager.ProgressChange(this.networkManager), event);
   }

   void onDocumentLoad(NetworkEvent event) {
      this.networkManager.propogate(new NetworkManager.DocumentLoad(this.networkManager), event);
   }

   void onDocumentStop(NetworkEvent event) {
      this.networkManager.propogate(new NetworkManager.DocumentStop(this.networkManager), event);
   }

   void onNetworkStatus(NetworkEvent event) {
      this.networkManager.propogate(new NetworkManager.NetworkStatus(this.networkManager), event);
   }

   void onNetworkError(NetworkEvent event) {
      this.networkManager.propogate(new NetworkManager.NetworkError(this.networkManager), event);
   }

   void onNetworkHttpResponse(NetworkEvent event) {
      this.networkManager.propogate(new NetworkManager.NetworkHttpResponse(this.networkManager), event);
   }

   /**
    * Depth-first search that returns the first focused component in child order. For a panel
    * holding [button, panel[focused text field]], the button is not a Container, so the cast fails
    * and it yields null; the search then descends into the inner panel and returns the text field.
    */
   public Component findFocusedComp(Component component) {
      if(component == null) {
         return null;
      } else if(component.isFocusOwner()) {
         return component;
      } else {
         try {
            int count = ((Container)component).getComponentCount();
            Component found = null;

            // The loop stops as soon as a child subtree returns a component.
            for(int i = 0; i < count && found == null; ++i) {
               found = this.findFocusedComp(((Container)component).getComponent(i));
            }

            return found;
         } catch (ClassCastException e) {
            // not a container and not focused
            return null;
         }
      }
   }

   public void domKeyDownPropogator(KeyEvent event) {
      this.keyManager.propogate(new KeyManager.OnKeyDown(this.keyManager), event);
   }

   public void domKeyUpPropogator(KeyEvent event) {
      this.keyManager.propogate(new KeyManager.OnKeyUp(this.keyManager), event);
   }

   public void domKeyPressPropogator(KeyEvent event) {
      this.keyManager.propogate(new KeyManager.OnKeyPress(this.keyManager), event);
   }

   /**
    * A click also requests AWT focus, which leads to focusGained and a FocusTask.
    */
   public void domClickPropogator(MouseEvent event) {
      this.mouseManager.propogate(new MouseManager.OnClick(this.mouseManager), event);
      this.requestFocus();
   }

   public void domDblClickPropogator(MouseEvent event) {
      this.mouseManager.propogate(new MouseManager.OnDoubleClick(this.mouseManager), event);
   }

   public void domMouseDownPropogator(MouseEvent event) {
      this.mouseManager.propogate(new MouseManager.OnMouseDown(this.mouseManager), event);
   }

   public void domMouseUpPropogator(MouseEvent event) {
      this.mouseManager.propogate(new MouseManager.OnMouseUp(this.mouseManager), event);
   }

   /**
    * Mouse moves are re-dispatched through the canvas's own AWT event dispatch instead of through
    * mouseManager.
    */
   public void domMouseMovePropogator(MouseEvent event) {
      this.dispatchEvent(event);
   }

   /**
    * Only stored locally; no task is queued for popups.
    */
   public void allowPopups(boolean popupsOn) {
      this.popupsOn = popupsOn;
   }

   public boolean getAllowPopups() {
      return this.popupsOn;
   }

   public void cancelSave() {
   }

   /**
    * The cast holds because the listener was registered with KEY_EVENT_MASK only. Only KEY_PRESSED
    * events pass while this canvas has focus; key releases and typed keys are dropped.
    */
   public void eventDispatched(AWTEvent event) {
      java.awt.event.KeyEvent keyEvent = (java.awt.event.KeyEvent)event;
      if(this.hasFocus && keyEvent.getID() == java.awt.event.KeyEvent.KEY_PRESSED) {
         KeyEventTask task = new KeyEventTask(this, keyEvent.getID(), keyEvent.getKeyCode(), keyEvent.getModifiers(), keyEvent.getWhen(), keyEvent.getKeyChar());
         this.controls.schedule(task);
      }

   }

   /**
    * Passes the user and key straight to the native library without using the queue.
    */
   public void setLicense(String user, String key) {
      NativeMozillaLibrary.setRegistration(user, key);
   }

   /**
    * This and the following no-result methods only print the output of decrypt to standard output
    * and ignore their arguments. The value-returning ones return fixed results.
    */
   public void addPrintListener(PrintListener listener) {
      System.out.println(decrypt(""));
   }

   public void removePrintListener(PrintListener listener) {
      System.out.println(decrypt(""));
   }

   public void enableDefaultContextMenu(boolean enabled) {
      System.out.println(decrypt(""));
   }

   public boolean getDefaultContextMenuStatus() {
      System.out.println(decrypt(""));
      return false;
   }

   public byte[] getFullBinaryPOSTData() {
      System.out.println(decrypt(""));
      return null;
   }

   public boolean getHTMLEditingMode() {
      System.out.println(decrypt(""));
      return false;
   }

   public boolean getPopupParentWindow() {
      System.out.println(decrypt(""));
      return false;
   }

   public String[] getPrinterNames() {
      System.out.println(decrypt(""));
      return null;
   }

   public void EventsFireStatus(boolean enabled) {
      System.out.println(decrypt(""));
   }

   public Canvas getCanvas() {
      return this;
   }

   public boolean getStatusBar() {
      System.out.println(decrypt(""));
      return false;
   }

   public boolean isDebugMessages() {
      System.out.println(decrypt(""));
      return false;
   }

   public boolean isScrollBarsVisible() {
      System.out.println(decrypt(""));
      return true;
   }

   public void loadURL(int flags, String url, byte[] postData, String headers, String target) {
      System.out.println(decrypt(""));
   }

   public void openFileWithApp(String file, String application) {
      System.out.println(decrypt(""));
   }

   public void paste() {
      System.out.println(decrypt(""));
   }

   public void print(int mode, String printerName) {
      System.out.println(decrypt(""));
   }

   public int printPreview() {
      System.out.println(decrypt(""));
      return 0;
   }

   /**
    * Queues the bitmap save and also prints a message.
    */
   public void savePageToBitmapImage(String path) {
      SavePageToBitmapTask task = new SavePageToBitmapTask(this, path);
      this.controls.schedule(task);
      System.out.println(decrypt(""));
   }

   /**
    * Ignores the source and flag arguments and saves to the given path only.
    */
   public void saveToFile(String source, String path, boolean flag) {
      this.saveToFile(path);
   }

   public void setDebugMessages(boolean enabled) {
      System.out.println(decrypt(""));
   }

   public void setPopupParentWindow(boolean enabled) {
      System.out.println(decrypt(""));
   }

   public void setStatusBar(boolean enabled) {
      System.out.println(decrypt(""));
   }

   public void showScrollBars(boolean visible) {
      System.out.println(decrypt(""));
   }

   public void useDefaultProfile(boolean enabled) {
      System.out.println(decrypt(""));
   }

   public String getMozillaVersion() {
      return decrypt("");
   }

   /**
    * Layout managers get a 20 by 20 minimum and a 200 by 200 preferred size.
    */
   public Dimension getMinimumSize() {
      return new Dimension(20, 20);
   }

   public Dimension getPreferredSize() {
      return new Dimension(200, 200);
   }

   public boolean getHTTPSDialog() {
      return this.showSecurity;
   }

   /**
    * Like setJavascriptEnabled, this stores the flag locally first, and getHTTPSDialog returns
    * that stored flag.
    */
   public void setHTTPSDialog(boolean showSecurity) {
      this.showSecurity = showSecurity;
      SetHttpsDialogTask task = new SetHttpsDialogTask(this, showSecurity);
      this.controls.schedule(task);
   }

   // XORs each character with a repeating five-value key
   private static String decrypt(String text) {
      // toCharArray gives a new array, so the input String is left as it is. XOR undoes itself, so
      // calling decrypt twice returns the input.
      char[] chars = text.toCharArray();
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         int key;
         // The key repeats every five characters: index 7 gives 7 % 5 = 2, so key 55.
         switch(i % 5) {
         case 0:
            key = 73;
            break;
         case 1:
            key = 44;
            break;
         case 2:
            key = 55;
            break;
         case 3:
            key = 46;
            break;
         default:
            key = 83;
         }

         // For example, char 65 at index 0 becomes 65 ^ 73 = 8, and 8 ^ 73 gives 65 again. All
         // keys are below 128, so only the low seven bits of each character can change.
         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars);
   }
}
