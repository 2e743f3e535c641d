/*
 * Binds a native browser engine to Java. The static initializer finds the native library
 * directory, loads the libraries in a fixed order and passes that directory to setMozPath; only
 * after that can the native methods, which take integer handles, be used. Native code calls back
 * into the static on* methods with a browser id. Most of them resolve the canvas through getCanvas
 * and either start a new event object for listeners or act directly for window, resize, visibility
 * and destruction events. The shared popupSized flag, flipped by popup construction, decides
 * whether a popup resize also resizes the canvas a second time.
 */
package com.melralix;

import java.awt.Component;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public final class NativeMozillaLibrary {
  public static boolean popupSized;

  /**
   * Caches the class looked up in the static initializer, so Class.forName runs only while this is
   * still null.
   */
  static Class loadedClass;

  /**
   * Called by the static initializer as its last step, with the library directory it chose.
   */
  public static final native void setMozPath(String paramString);

  public static final native void initPaths();

  public static final native void killGtkWidget(int paramInt);

  public static final native void processGtkEvents();

  public static final native int spawnTheBeast(MozillaBrowserCanvas paramMozillaBrowserCanvas, boolean paramBoolean1, boolean paramBoolean2);

  public static final native int getCanvasID(MozillaBrowserCanvas paramMozillaBrowserCanvas, int paramInt);

  public static final native int getMozillaID(int paramInt);

  public static final native void putMozillaInCanvas(int paramInt1, int paramInt2, int paramInt3);

  public static final native void showThePopup(MozillaBrowserCanvas paramMozillaBrowserCanvas, int paramInt1, int paramInt2, int paramInt3);

  public static final native void setFocus(int paramInt1, int paramInt2);

  public static final native void forwardKeyEvent(int paramInt1, int paramInt2, int paramInt3, long paramLong, int paramInt4);

  public static final native void resize(int paramInt1, int paramInt2, int paramInt3);

  public static final native void loadURL(int paramInt, String paramString);

  public static final native void stopLoad(int paramInt);

  public static final native boolean canGoBack(int paramInt);

  public static final native boolean canGoForward(int paramInt);

  public static final native void goBack(int paramInt);

  public static final native void goForward(int paramInt);

  public static final native void reload(int paramInt1, int paramInt2);

  public static final native String getTitle(int paramInt);

  public static final native String getURL(int paramInt);

  public static final native void loadHTML(int paramInt, String paramString1, String paramString2);

  public static final native int setProxySettings(String paramString, int paramInt1, int paramInt2);

  public static final native int useProxy(int paramInt);

  public static final native int autoconfigureProxy(String paramString);

  public static final native int setProxyBypasses(String paramString);

  public static final native String getProxyBypasses();

  public static final native void saveToFile(int paramInt, String paramString1, String paramString2, boolean paramBoolean);

  public static final native void setCookieMode(int paramInt);

  public static final native int getCookieMode();

  public static final native int findInPage(int paramInt, String paramString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3);

  public static final native void switchEditingMode(int paramInt, boolean paramBoolean);

  public static final native void print(int paramInt1, int paramInt2);

  public static final native void copy(int paramInt);

  public static final native void selectAll(int paramInt);

  public static final native void setJavascriptEnabled(boolean paramBoolean);

  public static final native void savePageToBitmapImage(String paramString, int paramInt);

  public static final native void setHttpsDialog(boolean paramBoolean);

  public static final native void showAbout(int paramInt);

  public static final native int getDocument(int paramInt);

  public static final native String getDocTitle(int paramInt);

  public static final native String getBGColor(int paramInt);

  public static final native String getAlinkColor(int paramInt);

  public static final native String getCharSet(int paramInt);

  public static final native String getCookie(int paramInt);

  public static final native String getDomain(int paramInt);

  public static final native String getFgColour(int paramInt);

  public static final native String getFileModifiedDate(int paramInt);

  public static final native String getLinkColour(int paramInt);

  public static final native int getAll(int paramInt);

  public static final native int getActiveElement(int paramInt);

  public static final native void putBgColor(int paramInt, String paramString);

  public static final native int getAnchors(int paramInt);

  public static final native int getBody(int paramInt);

  public static final native void putAlinkColor(int paramInt, String paramString);

  public static final native int getApplets(int paramInt);

  public static final native void putCookie(int paramInt, String paramString);

  public static final native int createElement(int paramInt, String paramString);

  public static final native int getEmbeds(int paramInt);

  public static final native void docWrite(int paramInt, String paramString);

  public static final native void docWriteln(int paramInt, String paramString);

  public static final native void docOpen(int paramInt);

  public static final native void docClose(int paramInt);

  public static final native void putFgColour(int paramInt, String paramString);

  public static final native String getReferrer(int paramInt);

  public static final native int getLocation(int paramInt);

  public static final native int getElementFromPoint(int paramInt1, int paramInt2, long paramLong1, long paramLong2);

  public static final native int getForms(int paramInt);

  public static final native int getFrames(int paramInt);

  public static final native int getImages(int paramInt);

  public static final native void putLinkColour(int paramInt, String paramString);

  public static final native int getLinks(int paramInt);

  public static final native String getVLinkColour(int paramInt);

  public static final native void putVLinkColour(int paramInt, String paramString);

  public static final native String getDocURL(int paramInt);

  public static final native void putDocTitle(int paramInt, String paramString);

  public static final native int getElementCollectionLength(int paramInt);

  public static final native int getElementCollectionItem(int paramInt1, int paramInt2);

  public static final native int getElementCollectionTags(int paramInt, String paramString);

  public static final native String getElementTag(int paramInt);

  public static final native String getElementInnerHTML(int paramInt);

  public static final native String getElementClassName(int paramInt);

  public static final native void putElementClassName(int paramInt, String paramString);

  public static final native String getElementID(int paramInt);

  public static final native void putElementID(int paramInt, String paramString);

  public static final native String getElementAttribute(int paramInt, String paramString);

  public static final native void putElementInnerHTML(int paramInt, String paramString);

  public static final native void insertElementAdjHTML(int paramInt, String paramString1, String paramString2);

  public static final native void scrollElementIntoView(int paramInt, boolean paramBoolean);

  public static final native String getElementTitle(int paramInt);

  public static final native void putElementTitle(int paramInt, String paramString);

  public static final native void ElementClick(int paramInt);

  public static final native int ElementContains(int paramInt1, int paramInt2);

  public static final native int getElementParentElement(int paramInt);

  public static final native String getElementOuterHTML(int paramInt);

  public static final native void putElementOuterHTML(int paramInt, String paramString);

  public static final native void setElementAttribute(int paramInt, String paramString1, String paramString2);

  public static final native int removeElementAttribute(int paramInt, String paramString);

  public static final native int getElementOffsetTop(int paramInt);

  public static final native int getElementOffsetLeft(int paramInt);

  public static final native int getElementOffsetWidth(int paramInt);

  public static final native int getElementOffsetHeight(int paramInt);

  public static final native int getElementSourceIndex(int paramInt);

  public static final native int getElementOffsetParent(int paramInt);

  public static final native String getElementLang(int paramInt);

  public static final native void putElementLang(int paramInt, String paramString);

  public static final native int getElementChildren(int paramInt);

  public static final native void assignLocation(int paramInt, String paramString);

  public static final native String getLocationPathName(int paramInt);

  public static final native String getLocationHref(int paramInt);

  public static final native void putLocationHref(int paramInt, String paramString);

  public static final native String getLocationToString(int paramInt);

  public static final native String getLocationHash(int paramInt);

  public static final native String getLocationHost(int paramInt);

  public static final native String getLocationHostname(int paramInt);

  public static final native String getLocationPort(int paramInt);

  public static final native String getLocationProtocol(int paramInt);

  public static final native String getLocationSearch(int paramInt);

  public static final native String reloadLocation(int paramInt, boolean paramBoolean);

  public static final native String replaceLocation(int paramInt, String paramString);

  /**
   * Looks up the canvas registered under a native id. If BrowserFactory.a throws bp, the message
   * is printed and the JVM exits with status 1, so a lookup failure of that kind never returns to
   * the callback.
   */
  private static final MozillaBrowserCanvas getCanvas(int id) {
    MozillaBrowserCanvas canvas = null;
    try {
      canvas = BrowserFactory.a(id);
    } catch (bp ioe) {
      System.out.println(ioe.toString());
      System.exit(1);
    }
    return canvas;
  }

  /**
   * Each event callback hands its data to a new object that is started at once, so work for
   * separate events runs independently and nothing shown here orders two quick events.
   */
  public static final void onURLChange(int id, String urlStr) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    cb thread = new cb(canvas, urlStr);
    thread.start();
  }

  public static final void onTitleChange(int id, String title) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    ca thread = new ca(canvas, title);
    thread.start();
  }

  public static final void onLinkChange(int id, String urlStr) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    bv thread = new bv(canvas, urlStr);
    thread.start();
  }

  public static final void onBeforeNavigate(int id, String url) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    br thread = new br(canvas, url);
    thread.start();
  }

  /**
   * Packs the POST data, headers and target frame into an HTMLInfo, so the br object receives the
   * whole request rather than only the URL as in the overload above.
   */
  public static final void onBeforeNavigate(int id, String strURL, String POSTData, String Headers, String TargetFrameName) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    HTMLInfo html = new HTMLInfo();
    html.strURL = strURL;
    html.POSTData = POSTData;
    html.Headers = Headers;
    html.TargetFrameName = TargetFrameName;
    br thread = new br(canvas, strURL, html);
    thread.start();
  }

  public static final void onJavascriptStatusChange(int id, String status) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    bu thread = new bu(canvas, status);
    thread.start();
  }

  /**
   * Both counts are passed through unchanged; nothing here divides by maximum, so a zero maximum
   * reaches the handler as is.
   */
  public static final void onProgressChange(int id, int current, int maximum) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    bz thread = new bz(canvas, current, maximum);
    thread.start();
  }

  public static final void onDocumentLoad(int id) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    bs thread = new bs(canvas);
    thread.start();
  }

  public static final void onDocumentStop(int id) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    bt thread = new bt(canvas);
    thread.start();
  }

  public static final void onNetworkStatus(int id, int status) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    by thread = new by(canvas, status);
    thread.start();
  }

  /**
   * The response object is built before the canvas lookup, so a failed lookup ends the process
   * after that work is done.
   */
  public static final void onHttpResponse(int id, String urlStr, int responseCode, String respHdr) {
    HttpResponse response = new HttpResponse(urlStr, responseCode, respHdr);

    MozillaBrowserCanvas canvas = getCanvas(id);
    bx thread = new bx(canvas, response);
    thread.start();
  }

  public static final void onNetworkError(int id, int status) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    bw thread = new bw(canvas, status);
    thread.start();
  }

  /**
   * Returns popup.a() for a newly created popup, or 0 when the opener does not allow popups. A
   * dialog request, isDialog equal to 1, skips the opener lookup and its allowPopups check. Any
   * other isDialog value takes the ordinary popup path.
   */
  public static final int onNewWindow(int id, int isDialog) {
    if (isDialog == 1) {
      MozillaPopup popup = BrowserFactory.spawnMozillaPopupDialog();
      // initDialog (or initPopup below) creates the native browser before a() is read and its
      // value returned to native code.
      popup.initDialog();
      return popup.a();
    }

    MozillaBrowserCanvas canvas = BrowserFactory.a(id);
    if (canvas.getAllowPopups()) {
      MozillaPopup popup = BrowserFactory.spawnMozillaPopup();
      popup.initPopup();
      return popup.a();
    }

    return 0;
  }

  /**
   * Finalizes the canvas first; a throwable from that step is only printed. For popups, destroyed
   * is set before close, so close skips a second finalize and only hides and disposes the frame.
   * An embedded popup is left alone by close.
   */
  public static final void onBrowserDestruction(int id) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    try {
      canvas.finalize();
    } catch (Throwable t) {
      System.out.println(decode(""));
    }

    if (canvas.isPopup()) {
      ((MozillaPopup) canvas).destroyed = true;
      ((MozillaPopup) canvas).close();
    }
  }

  /**
   * A popup's frame is always resized first through resizePopup, which also sizes a non-embedded
   * canvas. The canvas gets setSize again here only when popupSized is true. Other canvases take
   * the new size directly.
   */
  public static final void onWindowResize(int id, int width, int height) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    if (canvas.isPopup()) {
      ((MozillaPopup) canvas).resizePopup(width, height);
      if (!popupSized) return;
    }
    canvas.setSize(width, height);
  }

  /**
   * Only status 1 moves focus to the canvas; every other status value is ignored.
   */
  public static final void onVisibilityChange(int id, int status) {
    Component canvas = getCanvas(id);
    if (status == 1) {
      canvas.requestFocus();
    }
  }

  /**
   * Key events are relayed unchanged, tagged with the DOM event kind that matches the callback.
   */
  public static final void onKeyDown(int id, int keyCode, int modifiers, char keyChar) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    new KeysEvents(canvas, KeysEvents.DOMKEYDOWN, keyCode, modifiers, keyChar).start();
  }

  public static final void onKeyUp(int id, int keyCode, int modifiers, char keyChar) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    new KeysEvents(canvas, KeysEvents.DOMKEYUP, keyCode, modifiers, keyChar).start();
  }

  public static final void onKeyPress(int id, int keyCode, int modifiers, char keyChar) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    new KeysEvents(canvas, KeysEvents.DOMKEYPRESS, keyCode, modifiers, keyChar).start();
  }

  /**
   * Converts screen coordinates to canvas-relative ones by subtracting the canvas's screen origin
   * and adding 1: a click at (110, 220) on a canvas at (100, 200) becomes (11, 21).
   * getLocationOnScreen throws IllegalComponentStateException if the canvas is not showing.
   */
  public static final void onClick(int id, int button, int x, int y) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    Point p = canvas.getLocationOnScreen();
    x = x - (int) p.getX() + 1;
    y = y - (int) p.getY() + 1;
    MouseEvents thread = new MouseEvents(canvas, MouseEvents.DOMCLICK, button, x, y);
    thread.start();
  }

  /**
   * Applies the same screen-to-canvas conversion as onClick before relaying a double click.
   */
  public static final void onDblClick(int id, int button, int x, int y) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    Point p = canvas.getLocationOnScreen();
    x = x - (int) p.getX() + 1;
    y = y - (int) p.getY() + 1;
    MouseEvents thread = new MouseEvents(canvas, MouseEvents.DOMDBLCLICK, button, x, y);
    thread.start();
  }

  /**
   * Applies the same screen-to-canvas conversion as onClick before relaying the button press.
   */
  public static final void onMouseDown(int id, int button, int x, int y) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    Point p = canvas.getLocationOnScreen();
    x = x - (int) p.getX() + 1;
    y = y - (int) p.getY() + 1;
    MouseEvents thread = new MouseEvents(canvas, MouseEvents.DOMMOUSEDOWN, button, x, y);
    thread.start();
  }

  /**
   * Applies the same screen-to-canvas conversion as onClick before relaying the button release.
   */
  public static final void onMouseUp(int id, int button, int x, int y) {
    MozillaBrowserCanvas canvas = getCanvas(id);
    Point p = canvas.getLocationOnScreen();
    x = x - (int) p.getX() + 1;
    y = y - (int) p.getY() + 1;
    MouseEvents thread = new MouseEvents(canvas, MouseEvents.DOMMOUSEUP, button, x, y);
    thread.start();
  }

  static {

    // Runs once, when the class loads. It chooses libDirPath by one of two branches, loads the
    // native libraries and then passes the directory on. Failures in the lookup steps of the
    // extracting branch print a message and exit the JVM.
    String license = "";
    File mozillaDir = new File(license);
    String libDirPath = license;
    String backupDirPath = license;

    /* get the libs target location */
    String libDir = System.getProperty(decode(""));

    /* build the backup directory path */
    backupDirPath = libDir + decode("");

    /* lets check if we are using the extractor if there is use the default directory */
    boolean isExtracting = false;
    // Only whether this property is set matters; its value is never read, and its presence selects
    // the extraction branch.
    String extractor = System.getProperty(decode(""));
    if (extractor != null) {
      isExtracting = true;
    }
    /* that means we have an extractor load */
    if (isExtracting) {
      Class clazz = loadedClass;
      if (clazz == null) {
        try {
          // A missing class is rethrown as NoClassDefFoundError with the same message, which
          // aborts class initialization.
          clazz = Class.forName(decode(""));
        } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
        }
        loadedClass = clazz;
      }

      // locate the archive this class was loaded from
      URL url = clazz.getClassLoader().getResource(decode(""));
      String classStr = url.toString();
      // Drops the first nine characters of the resource URL and cuts at the first occurrence of
      // the decoded marker; the rest is treated as a file path from here on.
      String substr = classStr.substring(9, classStr.indexOf(decode("")));

      int index = substr.lastIndexOf("");
      String mainLibFile = substr.substring(0, index) + "";

      /* let's see which supplements we have to extract */
      String cmd2[] = new String[]{decode(""), decode(""), decode("") + mainLibFile};
      try {
        Process pexec = Runtime.getRuntime().exec(cmd2);
        InputStream input = pexec.getInputStream();
        InputStreamReader inputReader = new InputStreamReader(input);
        BufferedReader buffReader = new BufferedReader(inputReader);
        String tmpstr;
        InputStream testinginput = null;
        String dll_xpcom = null;

        boolean dllfound = false;
        // The loop ends once a candidate's probe file exists, and only that first matching
        // candidate is kept.
        while (((tmpstr = buffReader.readLine()) != null) && (!dllfound)) {
          /* check if this file exists yet */
          String testfile = mainLibFile + tmpstr + decode("");
          File tmp = new File(testfile);
          if (tmp.exists()) {
            dllfound = true;
            // Keeps the candidate directory itself, without the probe file suffix used in the
            // existence test.
            dll_xpcom = mainLibFile + tmpstr;
          }
        }

        buffReader.close();
        if (!dllfound) {
          System.out.println(decode(""));
          System.exit(1);
        }

        libDirPath = dll_xpcom;
      } catch (Exception e) {
        System.out.println(decode(""));
        System.exit(1);
      }

      /* extract the natives into the library directory */
      String setpath = libDirPath + decode("");
      // The natives are extracted into the directory found above before any library is loaded from
      // it.
      BrowserFactory.extractNatives(libDirPath);

      String libraryPath = libDirPath + "";
      mozillaDir = new File(libraryPath);
    } else {
      /* extract the natives unless they are already there */
      String webrendererdir = backupDirPath + decode("");
      String webrendererdll = webrendererdir + decode("");
      File testFile = new File(webrendererdll);

      // library folder
      File libDirFolder = new File(webrendererdir);

      // second location checked before extracting
      File homeDirFolder = new File(decode(""));

      // Extraction runs only when neither the probe file under the backup directory nor the second
      // folder exists.
      if ((!testFile.exists()) && (!homeDirFolder.exists())) {
        System.out.println(decode(""));
        BrowserFactory.extractNatives("", backupDirPath);
      }

      // libDirPath moves to the library folder only if that folder exists after the extraction
      // step; otherwise it keeps its earlier value and the fallback below may apply.
      if (libDirFolder.exists()) {
        libDirPath = webrendererdir;
        libDir = backupDirPath;
      }
    }

    // get the path to Mozilla
    String s = mozillaDir.getAbsolutePath();

    // In the extracting branch mozillaDir was reset to the chosen library directory; otherwise it
    // keeps its initial value.
    String path = s + "";

    /* if overriden by user make sure the new path is considered */
    if (BrowserFactory.getDllPath().length() > 0) {
      // A user-set DLL path from BrowserFactory is appended only when not extracting; with
      // extraction, the directory found by the command is used unchanged.
      if (!isExtracting) {
        path += BrowserFactory.getDllPath() + "";
      }
    }

    // fall back to the Mozilla path when no library directory was found
    if (libDirPath.length() < 1) {
      // When neither branch produced a library directory, both paths are rebuilt from the browser
      // path.
      libDirPath = path + decode("");
      backupDirPath = path;
    }

    // load the libraries
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    Runtime.getRuntime().load(libDirPath + decode(""));
    // The last library is loaded from the browser path rather than from libDirPath.
    Runtime.getRuntime().load(path + decode(""));

    /* pass the library path to the native code */
    setMozPath(libDirPath);
  }

  public static final native void setRegistration(String uniqueName, String uniqueLabel);

  /**
   * Uses the same XOR scheme as MozillaPopup.decode with a different five-value key: each char is
   * XORed with the value picked by its index mod 5, and applying it twice returns the input.
   */
  private static String decode(String param) {
    char[] tmp = param.toCharArray();
    for (int i = 0, size = tmp.length; i < size; i++) {
      int value = 0;
      switch (i % 5) {
        case 0:
          value = 0x2c;
          break;
        case 1:
          value = 0x4c;
          break;
        case 2:
          value = 0x38;
          break;
        case 3:
          value = 0x50;
          break;
        default:
          value = 0x7e;
          break;
      }// end switch
      tmp[i] ^= value;
    }// end for
    return new String(tmp);
  }
}
