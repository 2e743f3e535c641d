/*
 * Stand-in for the native browser engine (the Gecko/XULRunner library behind
 * com.melralix.linux.NativeMozillaLibrary). The engine is a renderer and is not
 * rebuilt: stubs/engine/bridge.c (built as lib.so) binds each native of
 * NativeMozillaLibrary to the static method of the same name and descriptor here.
 * Everything is computed from the input: pages are really read (file:, data:,
 * http: and https: through java.net.HttpURLConnection) and parsed with jsoup, and
 * the engine calls back into NativeMozillaLibrary.on... on the calling (control)
 * thread, as the real engine does from inside processGtkEvents. Scripts run with
 * Rhino. It draws nothing.
 * Test source root only: never part of the library jar.
 */
package com.melralix.linux;

import com.melralix.event.NetworkEvent;
import com.melralix.event.PromptEvent;
import com.melralix.event.ProtocolEvent;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Authenticator;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.SwingUtilities;

import org.jsoup.Jsoup;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Parser;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.SerializableCallable;
import org.mozilla.javascript.Undefined;

final class NativeMozillaLibraryStandIn {

    private NativeMozillaLibraryStandIn() {
    }

    // ------------------------------------------------------------------
    // Engine objects. Every object the engine hands to Java as an int
    // (browser, widget, native window, and later document, node, range,
    // collection) gets one id from this single id space; 0 means none.
    // ------------------------------------------------------------------

    private static final Object LOCK = new Object();
    private static final Map<Integer, Object> objects = new HashMap<>();
    private static final Map<Object, Integer> ids = new IdentityHashMap<>();
    private static int lastId;

    /** The id of an engine object, given on first use. */
    static int idOf(Object o) {
        if (o == null)
            return 0;
        synchronized (LOCK) {
            Integer id = ids.get(o);
            if (id == null) {
                id = ++lastId;
                ids.put(o, id);
                objects.put(id, o);
            }
            return id;
        }
    }

    /** The engine object with this id, or null. */
    static Object objectOf(int id) {
        synchronized (LOCK) {
            return objects.get(id);
        }
    }

    /** The engine object with this id if it is of the given type, else null. */
    static <T> T objectOf(int id, Class<T> type) {
        Object o = objectOf(id);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    /** Drops an engine object; its id is not given again. */
    static void forget(Object o) {
        synchronized (LOCK) {
            Integer id = ids.remove(o);
            if (id != null)
                objects.remove(id);
        }
    }

    /** Native window ids of the canvases, held weakly. */
    private static final Map<Object, Integer> windows = new WeakHashMap<>();

    /** The id of a canvas's native window, from the same id space. */
    static int windowOf(Object canvas) {
        if (canvas == null)
            return 0;
        synchronized (LOCK) {
            Integer id = windows.get(canvas);
            if (id == null) {
                id = ++lastId;
                windows.put(canvas, id);
            }
            return id;
        }
    }

    // ------------------------------------------------------------------
    // Engine-wide state
    // ------------------------------------------------------------------

    /** Where the engine was told its components are (setMozPath/setEnvPath). */
    static String mozPath;
    static boolean mozUseDefaultPath;
    static String envPath;
    /** Name given to setRegistration. No key is accepted: the product stays unregistered. */
    static String licensee;
    /** Whether pages may run scripts (setJavascriptEnabled, for every browser). */
    static boolean javascriptEnabled = true;
    /** The live browsers. */
    private static final List<Browser> browsers = new ArrayList<>();
    private static int lastTransaction;
    private static boolean pumping;

    /** Network timeout of the stand-in's HTTP loads, in milliseconds. */
    static final int TIMEOUT = 30000;
    private static final int CHUNK = 8192;
    private static final int MAX_REDIRECTS = 20;

    // ------------------------------------------------------------------
    // A browser: one embedded engine instance, as spawnTheBeast or
    // spawnOffscreen makes it.
    // ------------------------------------------------------------------

    static final class Browser {
        final int id;
        /** The canvas it sits in (none for offscreen ones), held weakly. */
        WeakReference<Object> canvas;
        final boolean showWindow;
        final boolean secure;
        final String profile;
        /** Id of its own native widget (getMozillaID). */
        final int widgetId;
        /** Id of the native window it sits in (0 while offscreen). */
        int parentWindow;
        boolean offscreen;
        int width;
        int height;
        boolean focused;
        boolean alive = true;
        /** Shown page: the current history entry, or the initial about:blank. */
        Page page;
        /** Session history and its current index (-1 while empty). */
        final List<Page> history = new ArrayList<>();
        int index = -1;
        /** URL and title as last announced by onURLChange/onTitleChange. */
        String url;
        String title;
        int transactionId;
        /** Navigations waiting for the event pump. */
        final ArrayDeque<Load> pending = new ArrayDeque<>();

        Browser(Object canvas, boolean showWindow, boolean secure, String profile) {
            this.canvas = new WeakReference<>(canvas);
            this.showWindow = showWindow;
            this.secure = secure;
            this.profile = profile;
            this.widgetId = idOf(new Object());
            this.id = idOf(this);
            this.page = Page.blank();
            this.url = page.url;
            this.title = page.title;
            synchronized (LOCK) {
                browsers.add(this);
            }
        }
    }

    /** What was asked for: enough to perform the load again (reload). */
    static final class Request {
        final String url;
        /** POST body, null for GET. */
        final byte[] post;
        /** Extra request headers as "Name: value" lines, or null. */
        final String headers;
        final String frame;
        /** Content given to loadHTML (url is then its base), else null. */
        final String html;

        Request(String url, byte[] post, String headers, String frame, String html) {
            this.url = url;
            this.post = post;
            this.headers = headers;
            this.frame = frame;
            this.html = html;
        }
    }

    /** A loaded page; also a session history entry. */
    static final class Page {
        final Request request;
        /** Final URL (after redirects). */
        final String url;
        final String contentType;
        final String charset;
        final byte[] body;
        Document document;
        String title;

        Page(Request request, String url, String contentType, String charset, byte[] body) {
            this.request = request;
            this.url = url;
            this.contentType = contentType;
            this.charset = charset;
            this.body = body;
            this.document = parse(url, contentType, charset, body);
            this.title = document.title();
        }

        static Page blank() {
            return new Page(new Request(ABOUT_BLANK, null, null, null, null), ABOUT_BLANK,
                    "text/html", null, new byte[0]);
        }
    }

    private static final String ABOUT_BLANK = "about:blank";

    /** A queued navigation. */
    static final class Load {
        static final int NEW = 0;
        static final int HISTORY = 1;
        static final int RELOAD = 2;

        final int kind;
        final Request request;
        /** Steps through the history, for HISTORY. */
        final int delta;
        final int flags;

        Load(int kind, Request request, int delta, int flags) {
            this.kind = kind;
            this.request = request;
            this.delta = delta;
            this.flags = flags;
        }
    }

    /** The browser with this pointer, or null. */
    static Browser browser(int ptr) {
        Browser b = objectOf(ptr, Browser.class);
        return b != null && b.alive ? b : null;
    }

    /** The document shown by this browser, or null. */
    static Document document(int ptr) {
        Browser b = browser(ptr);
        return b == null ? null : b.page.document;
    }

    private static void queue(int ptr, Load load) {
        Browser b = browser(ptr);
        if (b == null)
            return;
        synchronized (b.pending) {
            b.pending.add(load);
        }
    }

    // ------------------------------------------------------------------
    // Natives: start-up
    // ------------------------------------------------------------------

    static void setMozPath(String path, boolean useDefault) {
        mozPath = path;
        mozUseDefaultPath = useDefault;
    }

    static void setEnvPath(String path) {
        envPath = path;
    }

    /** Takes the licensee's name; the key is not checked and never accepted. */
    static void setRegistration(String name, String key) {
        licensee = name;
    }

    /**
     * The engine's event pump: performs the navigations queued so far and makes
     * their callbacks on the calling thread.
     */
    static void processGtkEvents() {
        if (pumping)
            return;
        pumping = true;
        try {
            List<Browser> list;
            synchronized (LOCK) {
                list = new ArrayList<>(browsers);
            }
            for (Browser b : list) {
                int n;
                synchronized (b.pending) {
                    n = b.pending.size();
                }
                while (n-- > 0 && b.alive) {
                    Load load;
                    synchronized (b.pending) {
                        load = b.pending.poll();
                    }
                    if (load == null)
                        break;
                    try {
                        perform(b, load);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
            pumpInput();
        } finally {
            pumping = false;
        }
    }

    static int spawnTheBeast(MozillaBrowserCanvas canvas, boolean show, boolean secure,
            String profile) {
        Browser b = new Browser(canvas, show, secure, profile);
        b.offscreen = !show;
        if (canvas != null)
            listen(b, canvas);
        return b.id;
    }

    static int spawnOffscreen() {
        Browser b = new Browser(null, false, false, null);
        b.offscreen = true;
        return b.id;
    }

    static int getMozillaID(int ptr) {
        Browser b = browser(ptr);
        return b == null ? 0 : b.widgetId;
    }

    /** The id of the canvas's native window. */
    static int getCanvasID(MozillaBrowserCanvas canvas, int ptr) {
        return windowOf(canvas);
    }

    static void putMozillaInCanvas(int ptr, int canvasId, int mozillaId) {
        Browser b = browser(ptr);
        if (b == null || mozillaId != b.widgetId)
            return;
        b.parentWindow = canvasId;
        b.offscreen = false;
    }

    static void resize(int ptr, int width, int height) {
        Browser b = browser(ptr);
        if (b == null)
            return;
        b.width = width;
        b.height = height;
    }

    static void moveToOffscreen(int ptr) {
        Browser b = browser(ptr);
        if (b == null)
            return;
        b.parentWindow = 0;
        b.offscreen = true;
    }

    static void reparentOffscreen(MozillaBrowserCanvas canvas, int ptr) {
        Browser b = browser(ptr);
        if (b == null)
            return;
        b.canvas = new WeakReference<>(canvas);
        b.parentWindow = windowOf(canvas);
        b.offscreen = false;
    }

    static void killGtkWidget(int ptr) {
        Browser b = browser(ptr);
        if (b == null)
            return;
        b.alive = false;
        synchronized (b.pending) {
            b.pending.clear();
        }
        synchronized (LOCK) {
            browsers.remove(b);
            Object widget = objects.get(b.widgetId);
            if (widget != null)
                forget(widget);
        }
        forget(b);
    }

    static void setJavascriptEnabled(boolean enabled) {
        javascriptEnabled = enabled;
    }

    static void setFocus(int ptr, int focus) {
        Browser b = browser(ptr);
        if (b != null)
            b.focused = focus != 0;
    }

    // ------------------------------------------------------------------
    // Natives: navigation
    // ------------------------------------------------------------------

    static void loadURL(int ptr, String url) {
        queue(ptr, new Load(Load.NEW, new Request(url, null, null, null, null), 0, 0));
    }

    /** Content given as a string; base is its URL, path the directory it stands for. */
    static void loadHTML(int ptr, String html, String path, String base) {
        String url;
        if (base != null && base.length() > 0) {
            url = base;
        } else if (path != null && path.length() > 0) {
            url = fileUrl(new File(path).getAbsoluteFile());
            if ((path.endsWith(File.separator) || path.endsWith("/")) && !url.endsWith("/"))
                url += "/";
        } else {
            url = ABOUT_BLANK;
        }
        queue(ptr, new Load(Load.NEW, new Request(url, null, null, null,
                html == null ? "" : html), 0, 0));
    }

    static void loadURLWithPost(int ptr, int flags, String url, byte[] post, String frame,
            String headers) {
        byte[] body = post == null || post.length == 0 ? null : post.clone();
        queue(ptr, new Load(Load.NEW, new Request(url, body, headers, frame, null), 0, flags));
    }

    /** Drops the navigations that have not started yet. */
    static void stopLoad(int ptr) {
        Browser b = browser(ptr);
        if (b == null)
            return;
        synchronized (b.pending) {
            b.pending.clear();
        }
    }

    static void reload(int ptr, int flags) {
        queue(ptr, new Load(Load.RELOAD, null, 0, flags));
    }

    static void goBack(int ptr) {
        if (canGoBack(ptr))
            queue(ptr, new Load(Load.HISTORY, null, -1, 0));
    }

    static void goForward(int ptr) {
        if (canGoForward(ptr))
            queue(ptr, new Load(Load.HISTORY, null, 1, 0));
    }

    static boolean canGoBack(int ptr) {
        Browser b = browser(ptr);
        return b != null && b.index > 0;
    }

    static boolean canGoForward(int ptr) {
        Browser b = browser(ptr);
        return b != null && b.index >= 0 && b.index < b.history.size() - 1;
    }

    static String getURL(int ptr) {
        Browser b = browser(ptr);
        return b == null ? null : b.url;
    }

    static String getTitle(int ptr) {
        Browser b = browser(ptr);
        return b == null ? null : b.title;
    }

    static int getTransactionID(int ptr) {
        Browser b = browser(ptr);
        return b == null ? 0 : b.transactionId;
    }

    // ------------------------------------------------------------------
    // Performing a navigation (on the thread that pumps events)
    // ------------------------------------------------------------------

    /**
     * Callbacks, in the engine's order: onBeforeNavigate, onLoadIntercept (true
     * ends the load), onDocumentLoad (the load starts), for http(s):
     * onNetworkStatus(NEGOTIATING), onHttpHeaders, onHttpResponse for each
     * response (onNetworkStatus(REDIRECTING) before following a redirect); then
     * onURLChange, onNetworkStatus(TRANSFERRING), onProgressChange while the body
     * is read, onTitleChange, and onDocumentStop (the load is over). A page that
     * can't be read gives onNetworkError instead, then onDocumentStop.
     */
    private static void perform(Browser b, Load load) {
        final int ptr = b.id;
        Request request;
        Page entry = null;
        int target = b.index;
        if (load.kind == Load.HISTORY) {
            target = b.index + load.delta;
            if (target < 0 || target >= b.history.size())
                return;
            entry = b.history.get(target);
            request = entry.request;
        } else if (load.kind == Load.RELOAD) {
            request = b.index >= 0 ? b.history.get(b.index).request : b.page.request;
        } else {
            request = load.request;
        }
        String url = entry != null ? entry.url : request.url;

        synchronized (LOCK) {
            b.transactionId = ++lastTransaction;
        }
        onBeforeNavigate(ptr, url, request.post == null ? null
                : new String(request.post, StandardCharsets.UTF_8), request.headers, request.frame);
        if (!b.alive || onLoadIntercept(ptr, url) || !b.alive)
            return;
        callback(() -> NativeMozillaLibrary.onDocumentLoad(ptr));
        if (entry == null && openChannel(b, load, request, target))
            return; // a registered protocol: the page comes with protocolOnStop
        arrive(b, load, request, target, entry != null ? Source.of(entry) : null);
    }

    /** The rest of a load, from the given source (opened here when null). */
    private static void arrive(Browser b, Load load, Request request, int target, Source given) {
        final int ptr = b.id;
        Page page;
        try {
            Source source = given != null ? given : open(b, request);
            if (!b.alive) {
                if (source.in != null)
                    source.in.close();
                return;
            }
            if (!displayable(source.contentType)) {
                offerHelper(ptr, source);
                callback(() -> NativeMozillaLibrary.onDocumentStop(ptr));
                return;
            }
            secureNotice(b, source.url);
            b.url = source.url;
            callback(() -> NativeMozillaLibrary.onURLChange(ptr, source.url));
            callback(() -> NativeMozillaLibrary.onNetworkStatus(ptr,
                    NetworkEvent.STATUS_TRANSFERRING));
            byte[] body = read(ptr, source);
            page = new Page(request, source.url, source.contentType, source.charset, body);
        } catch (IOException e) {
            int code = failure(e);
            callback(() -> NativeMozillaLibrary.onNetworkError(ptr, code));
            callback(() -> NativeMozillaLibrary.onDocumentStop(ptr));
            return;
        }
        if (!b.alive)
            return;

        synchronized (LOCK) {
            if (load.kind == Load.HISTORY) {
                b.history.set(target, page);
                b.index = target;
            } else if (load.kind == Load.RELOAD && b.index >= 0) {
                b.history.set(b.index, page);
            } else if (load.kind == Load.NEW) {
                while (b.history.size() > b.index + 1)
                    b.history.remove(b.history.size() - 1);
                b.history.add(page);
                b.index = b.history.size() - 1;
            }
            b.page = page;
            b.title = page.title;
        }
        callback(() -> NativeMozillaLibrary.onTitleChange(ptr, page.title));
        loadImages(b, page);
        callback(() -> NativeMozillaLibrary.onDocumentStop(ptr));
    }

    /** Reads the body, reporting progress as it comes. */
    private static byte[] read(int ptr, Source source) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[CHUNK];
        boolean reported = false;
        try (InputStream in = source.in) {
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                final int current = out.size();
                final int max = source.length >= 0 ? (int) source.length : -1;
                callback(() -> NativeMozillaLibrary.onProgressChange(ptr, current, max));
                reported = true;
            }
        }
        final int total = out.size();
        if (!reported || source.length != total)
            callback(() -> NativeMozillaLibrary.onProgressChange(ptr, total, total));
        return out.toByteArray();
    }

    /** The failure code of NetworkEvent that an I/O error stands for. */
    private static int failure(IOException e) {
        if (e instanceof UnknownHostException)
            return NetworkEvent.FAILED_DNS;
        if (e instanceof SocketTimeoutException)
            return NetworkEvent.FAILED_TIMEOUT;
        return NetworkEvent.FAILED_CONNECT;
    }

    // ------------------------------------------------------------------
    // Reading a URL
    // ------------------------------------------------------------------

    /** A response about to be read. */
    static final class Source {
        final String url;
        final String contentType;
        final String charset;
        final long length;
        final InputStream in;
        /** File name from Content-Disposition, or null. */
        String fileName;

        Source(String url, String contentType, String charset, long length, InputStream in) {
            this.url = url;
            this.contentType = contentType;
            this.charset = charset;
            this.length = length;
            this.in = in;
        }

        static Source of(String url, String contentType, String charset, byte[] body) {
            return new Source(url, contentType, charset, body.length,
                    new ByteArrayInputStream(body));
        }

        static Source of(Page page) {
            return of(page.url, page.contentType, page.charset, page.body);
        }

        /** The whole body, read at once. */
        byte[] bytes() throws IOException {
            try (InputStream in = this.in) {
                return in == null ? new byte[0] : in.readAllBytes();
            }
        }
    }

    private static Source open(Browser b, Request request) throws IOException {
        if (request.html != null)
            return Source.of(request.url, "text/html", "UTF-8",
                    request.html.getBytes(StandardCharsets.UTF_8));
        String url = request.url == null ? "" : request.url.trim();
        Source image = image(url);
        if (image != null)
            return image;
        int colon = url.indexOf(':');
        String scheme = colon > 0 ? url.substring(0, colon).toLowerCase(Locale.ROOT) : "";
        switch (scheme) {
        case "http":
        case "https":
            return openHttp(b, request, url);
        case "file":
            return openFile(url);
        case "data":
            return openData(url);
        case "about":
            if (url.equalsIgnoreCase(ABOUT_BLANK))
                return Source.of(ABOUT_BLANK, "text/html", null, new byte[0]);
            throw new MalformedURLException("no such page: " + url);
        default:
            throw new MalformedURLException("unknown protocol: " + url);
        }
    }

    private static Source openFile(String url) throws IOException {
        File file;
        try {
            file = Paths.get(new URI(url)).toFile();
        } catch (Exception e) {
            throw new MalformedURLException(url);
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return Source.of(fileUrl(file), type != null ? type : sniff(body), null, body);
    }

    /** The engine's form of a file URL: file:///path */
    private static String fileUrl(File file) {
        return "file://" + file.toURI().getRawPath();
    }

    /** data:[type][;charset=...][;base64],data */
    private static Source openData(String url) throws IOException {
        int comma = url.indexOf(',');
        if (comma < 0)
            throw new MalformedURLException(url);
        String meta = url.substring(5, comma);
        String data = url.substring(comma + 1);
        boolean base64 = meta.toLowerCase(Locale.ROOT).endsWith(";base64");
        if (base64)
            meta = meta.substring(0, meta.length() - 7);
        byte[] body = percentDecode(data);
        if (base64) {
            try {
                body = Base64.getMimeDecoder().decode(body);
            } catch (IllegalArgumentException e) {
                throw new IOException("bad base64 data", e);
            }
        }
        String type = mimeType(meta.length() == 0 || meta.startsWith(";") ? "text/plain" + meta
                : meta);
        return Source.of(url, type, charsetOf(meta), body);
    }

    private static byte[] percentDecode(String s) {
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0
                    && Character.digit(in[i + 2], 16) >= 0) {
                out.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
                i += 2;
            } else {
                out.write(in[i]);
            }
        }
        return out.toByteArray();
    }

    /** An http(s) request, following redirects one by one as the engine does. */
    private static Source openHttp(Browser b, Request request, String url) throws IOException {
        final int ptr = b.id;
        byte[] post = request.post;
        List<String[]> extra = headerLines(request.headers);
        callback(() -> NativeMozillaLibrary.onNetworkStatus(ptr,
                NetworkEvent.STATUS_NEGOTIATING));
        for (int hop = 0; ; hop++) {
            URL u = new URL(url);
            HttpURLConnection c = connect(u);
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(TIMEOUT);
            c.setReadTimeout(TIMEOUT);
            c.setRequestMethod(post != null ? "POST" : "GET");

            List<String[]> sent = new ArrayList<>();
            sent.add(new String[] {"Host", u.getPort() < 0 ? u.getHost()
                    : u.getHost() + ":" + u.getPort()});
            String cookie = cookiesFor(url);
            if (!cookie.isEmpty())
                sent.add(new String[] {"Cookie", cookie});
            for (String[] h : extra)
                if (!h[0].equalsIgnoreCase("Host") && !h[0].equalsIgnoreCase("Content-Length"))
                    sent.add(h);
            if (post != null)
                sent.add(new String[] {"Content-Length", Integer.toString(post.length)});
            final String requestText = headerText(sent);
            final String finalUrl = url;
            String changed = call(() -> NativeMozillaLibrary.onHttpHeaders(ptr, finalUrl,
                    requestText));
            for (String[] h : headerLines(changed)) {
                sent.removeIf(s -> s[0].equalsIgnoreCase(h[0]));
                sent.add(h);
            }
            final String requestHeaders = headerText(sent);
            for (String[] h : sent)
                if (!h[0].equalsIgnoreCase("Host") && !h[0].equalsIgnoreCase("Content-Length"))
                    c.setRequestProperty(h[0], h[1]);
            if (post != null) {
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(post.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(post);
                }
            }

            final int status = c.getResponseCode();
            keepCookies(url, c.getHeaderFields());
            final String statusText = c.getResponseMessage() == null ? ""
                    : c.getResponseMessage();
            StringBuilder response = new StringBuilder();
            for (int i = 1; c.getHeaderField(i) != null; i++) {
                if (c.getHeaderFieldKey(i) != null)
                    response.append(c.getHeaderFieldKey(i)).append(": ")
                            .append(c.getHeaderField(i)).append("\r\n");
            }
            final String responseHeaders = response.toString();
            byte[] der = null;
            if (c instanceof HttpsURLConnection) {
                try {
                    Certificate[] chain = ((HttpsURLConnection) c).getServerCertificates();
                    if (chain.length > 0)
                        der = chain[0].getEncoded();
                } catch (Exception e) {
                    der = null;
                }
            }
            final byte[] cert = der;
            if (cert != null)
                callback(() -> NativeMozillaLibrary.onHttpResponse(ptr, responseHeaders, status,
                        statusText, requestHeaders, cert));
            else
                callback(() -> NativeMozillaLibrary.onHttpResponse(ptr, responseHeaders, status,
                        statusText, requestHeaders));

            String location = c.getHeaderField("Location");
            if (status >= 300 && status < 400 && status != 304 && location != null) {
                c.disconnect();
                if (hop >= MAX_REDIRECTS || !b.alive)
                    throw new IOException("too many redirects: " + url);
                url = new URL(u, location).toString();
                // 303, and 301/302 after a POST, go on as GET; 307/308 keep the method
                if (status == 303 || ((status == 301 || status == 302) && post != null))
                    post = null;
                callback(() -> NativeMozillaLibrary.onNetworkStatus(ptr,
                        NetworkEvent.STATUS_REDIRECTING));
                continue;
            }

            String type = c.getContentType();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            Source source = new Source(url, type == null ? null : mimeType(type),
                    type == null ? null : charsetOf(type), c.getContentLengthLong(), in);
            if (source.contentType == null)
                return sniffed(source);
            String disposition = c.getHeaderField("Content-Disposition");
            if (disposition != null) {
                int at = disposition.toLowerCase(Locale.ROOT).indexOf("filename=");
                if (at >= 0)
                    source.fileName = disposition.substring(at + 9).replace("\"", "").trim();
            }
            return source;
        }
    }

    /** A response without a content type: its type is taken from its bytes. */
    private static Source sniffed(Source source) throws IOException {
        byte[] body = source.bytes();
        return Source.of(source.url, sniff(body), null, body);
    }

    /** Tags whose presence at the start makes untyped text HTML. */
    private static final String[] HTML_STARTS = {"<!doctype html", "<html", "<head", "<script",
        "<iframe", "<h1", "<div", "<font", "<table", "<a", "<style", "<title", "<b", "<body",
        "<br", "<p", "<!--"};

    /** The type of content that came without one, from its first bytes. */
    private static String sniff(byte[] body) {
        String type;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
        } catch (IOException e) {
            type = null;
        }
        if (type != null)
            return type;
        int n = Math.min(body.length, 512);
        for (int i = 0; i < n; i++)
            if (body[i] == 0)
                return "application/octet-stream";
        String head = new String(body, 0, n, StandardCharsets.ISO_8859_1).stripLeading()
                .toLowerCase(Locale.ROOT);
        for (String tag : HTML_STARTS) {
            if (head.startsWith(tag) && (tag.equals("<!--") || head.length() > tag.length()
                    && (head.charAt(tag.length()) == '>'
                            || Character.isWhitespace(head.charAt(tag.length())))))
                return "text/html";
        }
        return "text/plain";
    }

    /** "Name: value" lines (CR/LF separated); lines without a name are skipped. */
    private static List<String[]> headerLines(String text) {
        List<String[]> list = new ArrayList<>();
        if (text == null)
            return list;
        for (String line : text.split("\r\n|\r|\n")) {
            int colon = line.indexOf(':');
            if (colon > 0)
                list.add(new String[] {line.substring(0, colon).trim(),
                        line.substring(colon + 1).trim()});
        }
        return list;
    }

    private static String headerText(List<String[]> headers) {
        StringBuilder s = new StringBuilder();
        for (String[] h : headers)
            s.append(h[0]).append(": ").append(h[1]).append("\r\n");
        return s.toString();
    }

    private static String mimeType(String contentType) {
        int semi = contentType.indexOf(';');
        return (semi < 0 ? contentType : contentType.substring(0, semi)).trim()
                .toLowerCase(Locale.ROOT);
    }

    private static String charsetOf(String contentType) {
        String charset = item(contentType, ";", '=', "charset");
        return charset == null ? null : charset.replace("\"", "").trim();
    }

    /** The value of the named item of a list such as "a=1; b=2" or "a: 1; b: 2", else null. */
    private static String item(String list, String separator, char equals, String name) {
        for (String part : list.split(separator)) {
            int at = part.indexOf(equals);
            if (at > 0 && part.substring(0, at).trim().equalsIgnoreCase(name))
                return part.substring(at + 1).trim();
        }
        return null;
    }

    /** A whole number, or the one given where the text holds none. */
    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Types the engine shows itself; others are offered to a helper. */
    private static boolean displayable(String type) {
        return type.startsWith("text/") || type.startsWith("image/") || type.endsWith("+xml")
                || type.equals("application/xml") || type.equals("application/xhtml+xml");
    }

    /** Content the engine does not show: it asks for a helper application. */
    private static void offerHelper(int ptr, Source source) throws IOException {
        if (source.in != null)
            source.in.close(); // the content is not kept
        String name = source.fileName;
        if (name == null || name.length() == 0) {
            String path = source.url;
            int q = path.indexOf('?');
            if (q >= 0)
                path = path.substring(0, q);
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        final String fileName = name;
        callback(() -> NativeMozillaLibrary.onPromptHelperDialog(ptr, fileName, source.url));
    }

    /** The document of a page; text and images are shown in a document of their own. */
    static Document parse(String url, String contentType, String charset, byte[] body) {
        String base = url == null ? "" : url;
        Parser parser = null;
        if (contentType.equals("text/html") || contentType.equals("application/xhtml+xml"))
            parser = Parser.htmlParser();
        else if (contentType.endsWith("/xml") || contentType.endsWith("+xml"))
            parser = Parser.xmlParser();
        if (parser != null) {
            try {
                return Jsoup.parse(new ByteArrayInputStream(body), charset, base, parser);
            } catch (IOException | RuntimeException e) {
                // an unknown charset: the parser finds one itself
            }
            try {
                return Jsoup.parse(new ByteArrayInputStream(body), null, base, parser);
            } catch (IOException | RuntimeException e) {
                // shown as text below
            }
        }
        Document document = Document.createShell(base);
        if (contentType.startsWith("image/")) {
            document.body().appendElement("img").attr("src", base);
        } else {
            String text;
            try {
                text = new String(body, charset == null ? StandardCharsets.UTF_8
                        : Charset.forName(charset));
            } catch (RuntimeException e) {
                text = new String(body, StandardCharsets.UTF_8);
            }
            document.body().appendElement("pre").text(text);
        }
        return document;
    }

    // ------------------------------------------------------------------
    // Cookies, proxy, preferences, certificates and the switches of a
    // browser (images, scroll bars, text zoom, HTTPS dialogs). All but the
    // switches are engine-wide, as a profile's are.
    // ------------------------------------------------------------------

    /** Cookie mode as in IMozillaBrowserCanvas: 1 all, 2 from the page's server only, 3 none. */
    static int cookieMode = 1;
    /**
     * Host of the page whose image is being fetched (null while a page itself is): in mode 2
     * no other host sets a cookie.
     */
    private static String pageHost;
    private static final CookieManager cookies = new CookieManager(null, (uri, cookie) ->
            cookieMode != 3 && (cookieMode != 2 || pageHost == null
                    || pageHost.equalsIgnoreCase(uri.getHost())));

    static String getCookie(String url) {
        return cookiesFor(url);
    }

    /** Keeps a cookie as if a response from this URL had set it. */
    static void setCookie(String url, String cookie) {
        if (cookie != null)
            keepCookies(url, Map.of("Set-Cookie", List.of(cookie)));
    }

    static void deleteAllCookies() {
        cookies.getCookieStore().removeAll();
    }

    static void setCookieMode(int mode) {
        cookieMode = mode;
    }

    static int getCookieMode() {
        return cookieMode;
    }

    /** The Cookie header for a URL: "" when there is none or cookies are off. */
    static String cookiesFor(String url) {
        if (cookieMode == 3)
            return "";
        try {
            List<String> list = cookies.get(new URI(url), Map.of()).get("Cookie");
            return list == null ? "" : String.join("; ", list);
        } catch (Exception e) {
            return "";
        }
    }

    /** Keeps the cookies that response headers from this URL set, as the mode allows. */
    static void keepCookies(String url, Map<String, List<String>> headers) {
        try {
            cookies.put(new URI(url), headers);
        } catch (Exception e) {
            // a URL or a cookie the engine cannot read is not kept
        }
    }

    /** Proxy servers by ProxySetting protocol bit: FTP 1, HTTP 2, HTTPS 4, SOCKS 8, GOPHER 16. */
    private static final Map<Integer, InetSocketAddress> proxies = new HashMap<>();
    /** As network.proxy.type: 1 the servers above, 2 the autoconfiguration script, else direct. */
    static int proxyType;
    static String proxyBypasses = "localhost, 127.0.0.1";
    private static String proxyScriptUrl;
    private static String proxyScript;
    private static PasswordAuthentication proxyAuth;

    static int setProxySettings(String server, int port, int protocols) {
        for (int bit = 1; bit <= 16; bit <<= 1) {
            if ((protocols & bit) == 0)
                continue;
            if (server == null || server.trim().isEmpty() || port <= 0)
                proxies.remove(bit);
            else
                proxies.put(bit, InetSocketAddress.createUnresolved(server.trim(), port));
        }
        return 0;
    }

    static int useProxy(int type) {
        proxyType = type;
        return 0;
    }

    /** Reads the script at once and uses it from then on; if it can't be read, loads go direct. */
    static int autoconfigureProxy(String url) {
        proxyType = 2;
        proxyScriptUrl = url;
        proxyScript = null;
        try {
            URL u = new URL(url);
            URLConnection c = u.getProtocol().startsWith("http") ? u.openConnection(Proxy.NO_PROXY)
                    : u.openConnection();
            c.setConnectTimeout(TIMEOUT);
            c.setReadTimeout(TIMEOUT);
            try (InputStream in = c.getInputStream()) {
                proxyScript = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return 1;
        }
    }

    static int setProxyBypasses(String list) {
        proxyBypasses = list == null ? "" : list;
        return 0;
    }

    static String getProxyBypasses() {
        return proxyBypasses;
    }

    /** Credentials the engine answers a proxy's challenge with. */
    static void setProxyAuth(int ptr, String user, String password) {
        proxyAuth = user == null ? null : new PasswordAuthentication(user,
                password == null ? new char[0] : password.toCharArray());
    }

    /** How the engine reaches a URL. */
    static Proxy proxyFor(URL u) {
        if (proxyType == 2)
            return scriptProxy(u);
        if (proxyType != 1 || bypassed(u))
            return Proxy.NO_PROXY;
        String scheme = u.getProtocol().toLowerCase(Locale.ROOT);
        InetSocketAddress server = proxies.get(scheme.equals("https") ? 4
                : scheme.equals("ftp") ? 1 : 2);
        if (server != null)
            return new Proxy(Proxy.Type.HTTP, server);
        server = proxies.get(8);
        return server == null ? Proxy.NO_PROXY : new Proxy(Proxy.Type.SOCKS, server);
    }

    /** Entries "host", ".domain" (or "domain") and "host:port", split by commas or blanks. */
    private static boolean bypassed(URL u) {
        String host = u.getHost().toLowerCase(Locale.ROOT);
        int port = u.getPort() < 0 ? u.getDefaultPort() : u.getPort();
        for (String entry : proxyBypasses.toLowerCase(Locale.ROOT).split("[,\\s]+")) {
            int colon = entry.indexOf(':');
            if (colon > 0) {
                if (!entry.substring(colon + 1).equals(Integer.toString(port)))
                    continue;
                entry = entry.substring(0, colon);
            }
            if (entry.startsWith("*"))
                entry = entry.substring(1);
            if (!entry.isEmpty() && (host.equals(entry) || host.endsWith(
                    entry.startsWith(".") ? entry : "." + entry)))
                return true;
        }
        return false;
    }

    /** The few functions of a proxy autoconfiguration script's own that the engine gives it. */
    private static final String PAC_FUNCTIONS =
            "function isPlainHostName(h) { return h.indexOf('.') < 0; }\n"
            + "function dnsDomainIs(h, d) {"
            + " return h.length >= d.length && h.substring(h.length - d.length) == d; }\n"
            + "function localHostOrDomainIs(h, d) { return h == d || d.indexOf(h + '.') == 0; }\n"
            + "function dnsDomainLevels(h) { return h.split('.').length - 1; }\n"
            + "function shExpMatch(s, p) {"
            + " return new RegExp('^' + p.replace(/[.+^${}()|\\[\\]\\\\]/g, '\\\\$&')"
            + ".replace(/\\*/g, '.*').replace(/\\?/g, '.') + '$').test(s); }\n";

    /** The first usable answer of FindProxyForURL(url, host): PROXY h:p, SOCKS h:p or DIRECT. */
    private static Proxy scriptProxy(URL u) {
        if (proxyScript == null)
            return Proxy.NO_PROXY;
        try (Context cx = Context.enter()) {
            cx.setInterpretedMode(true);
            Scriptable scope = cx.initStandardObjects();
            cx.evaluateString(scope, PAC_FUNCTIONS, "pac", 1, null);
            cx.evaluateString(scope, proxyScript, proxyScriptUrl, 1, null);
            Object find = scope.get("FindProxyForURL", scope);
            if (!(find instanceof Function))
                return Proxy.NO_PROXY;
            Object answer = ((Function) find).call(cx, scope, scope,
                    new Object[] {u.toString(), u.getHost()});
            for (String item : Context.toString(answer).split(";")) {
                String[] words = item.trim().split("\\s+");
                if (words[0].equalsIgnoreCase("DIRECT"))
                    return Proxy.NO_PROXY;
                int colon = words.length == 2 ? words[1].lastIndexOf(':') : -1;
                if (colon > 0 && (words[0].equalsIgnoreCase("PROXY")
                        || words[0].toUpperCase(Locale.ROOT).startsWith("SOCKS")))
                    return new Proxy(words[0].equalsIgnoreCase("PROXY") ? Proxy.Type.HTTP
                            : Proxy.Type.SOCKS, InetSocketAddress.createUnresolved(
                            words[1].substring(0, colon),
                            Integer.parseInt(words[1].substring(colon + 1))));
            }
        } catch (RuntimeException e) {
            // a script that fails leaves the load direct
        }
        return Proxy.NO_PROXY;
    }

    /**
     * A connection to the URL through its proxy; it answers the proxy's challenge and trusts the
     * imported certificates.
     */
    static HttpURLConnection connect(URL u) throws IOException {
        HttpURLConnection c = (HttpURLConnection) u.openConnection(proxyFor(u));
        final PasswordAuthentication auth = proxyAuth;
        if (auth != null)
            c.setAuthenticator(new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication() {
                    return getRequestorType() == RequestorType.PROXY ? auth : null;
                }
            });
        if (c instanceof HttpsURLConnection)
            ((HttpsURLConnection) c).setSSLSocketFactory(sslFactory());
        return c;
    }

    /** Imported certificates by name: their DER and whether they are trusted for servers. */
    private static final Map<String, byte[]> certificates = new LinkedHashMap<>();
    private static final Set<String> trusted = new HashSet<>();

    static void importCertificate(byte[] der, int length, boolean trust, String name) {
        if (der == null || name == null)
            return;
        certificates.put(name, Arrays.copyOf(der, Math.min(length, der.length)));
        setCertificateTrust(name, trust);
    }

    static String[] getCertificateNameList() {
        return certificates.keySet().toArray(new String[0]);
    }

    static byte[] getCertificateByName(String name) {
        byte[] der = certificates.get(name);
        return der == null ? null : der.clone();
    }

    static Object[] getCertificates() {
        return certificates.values().stream().map(byte[]::clone).toArray();
    }

    static void setCertificateTrust(String name, boolean trust) {
        if (trust && certificates.containsKey(name))
            trusted.add(name);
        else
            trusted.remove(name);
    }

    static void deleteCertificate(String name) {
        certificates.remove(name);
        trusted.remove(name);
    }

    /** Sockets that trust the system's authorities and the imported certificates marked trusted. */
    private static SSLSocketFactory sslFactory() throws IOException {
        try {
            KeyStore own = KeyStore.getInstance(KeyStore.getDefaultType());
            own.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (String name : trusted)
                own.setCertificateEntry(name, factory.generateCertificate(
                        new ByteArrayInputStream(certificates.get(name))));
            X509TrustManager system = trustManager(null);
            X509TrustManager imported = trustManager(own);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] {new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String type)
                        throws CertificateException {
                    system.checkClientTrusted(chain, type);
                }

                public void checkServerTrusted(X509Certificate[] chain, String type)
                        throws CertificateException {
                    try {
                        system.checkServerTrusted(chain, type);
                    } catch (CertificateException e) {
                        imported.checkServerTrusted(chain, type);
                    }
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return system.getAcceptedIssuers();
                }
            }}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static X509TrustManager trustManager(KeyStore store) throws GeneralSecurityException {
        TrustManagerFactory f = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        f.init(store);
        for (TrustManager m : f.getTrustManagers())
            if (m instanceof X509TrustManager)
                return (X509TrustManager) m;
        throw new KeyStoreException("no X509TrustManager");
    }

    /** The engine's preferences: Boolean, Integer or String by name. */
    private static final Map<String, Object> prefs = new HashMap<>();

    static int setPrefProperty(int ptr, String name, boolean value) {
        return setPref(name, value);
    }

    static int setPrefProperty(String name, int value) {
        return setPref(name, value);
    }

    static int setPrefProperty(String name, String value) {
        return setPref(name, value);
    }

    /** 0 when set; a preference keeps the type it was first given (1: refused). */
    private static int setPref(String name, Object value) {
        if (name == null || value == null)
            return 1;
        Object old = prefs.get(name);
        if (old != null && old.getClass() != value.getClass())
            return 1;
        prefs.put(name, value);
        return 0;
    }

    static int getBoolPref(String name) {
        return Boolean.TRUE.equals(prefs.get(name)) ? 1 : 0;
    }

    static int getIntPref(String name) {
        Object value = prefs.get(name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    static String getStringPref(String name) {
        Object value = prefs.get(name);
        return value instanceof String ? (String) value : null;
    }

    /** Whether the engine's security dialogs are off (setHttpsDialog(true)). */
    static boolean httpsDialogsOff;

    static void setHttpsDialog(boolean off) {
        httpsDialogsOff = off;
    }

    /** Entering a secure page from an insecure one is told, unless the HTTPS dialogs are off. */
    private static void secureNotice(Browser b, String url) {
        if (httpsDialogsOff || !url.startsWith("https:") || b.url != null
                && b.url.startsWith("https:"))
            return;
        final int ptr = b.id;
        PromptEvent event = call(() -> NativeMozillaLibrary.createPromptEvent(ptr,
                PromptEvent.AlertCheck, "Security",
                "This page is sent over an encrypted connection."));
        if (event != null)
            callback(() -> NativeMozillaLibrary.onPromptDialog(ptr, event));
    }

    /** A browser's switches. */
    static final class Switches {
        boolean images = true;
        boolean scrollBars = true;
        /** Text zoom in percent, in steps of 10 from 30 to 300. */
        int textZoom = 100;
    }

    private static final Map<Browser, Switches> switches = new WeakHashMap<>();

    static Switches switches(Browser b) {
        synchronized (switches) {
            return switches.computeIfAbsent(b, k -> new Switches());
        }
    }

    static void enableLoadImages(int ptr, boolean load) {
        Browser b = browser(ptr);
        if (b != null)
            switches(b).images = load;
    }

    static void setShowScrollBars(int ptr, boolean show) {
        Browser b = browser(ptr);
        if (b != null)
            switches(b).scrollBars = show;
    }

    /** 1 zooms in a step, 0 out. */
    static void textZoom(int ptr, int in) {
        Browser b = browser(ptr);
        if (b != null)
            switches(b).textZoom = Math.max(30, Math.min(300,
                    switches(b).textZoom + (in != 0 ? 10 : -10)));
    }

    /** With images on, the engine fetches the http(s) images of the page it shows. */
    private static void loadImages(Browser b, Page page) {
        if (!switches(b).images)
            return;
        for (org.jsoup.nodes.Element img : page.document.select("img[src]")) {
            String src = img.absUrl("src");
            if (!src.startsWith("http:") && !src.startsWith("https:"))
                continue;
            try {
                HttpURLConnection c = connect(new URL(src));
                c.setConnectTimeout(TIMEOUT);
                c.setReadTimeout(TIMEOUT);
                String cookie = cookiesFor(src);
                if (!cookie.isEmpty())
                    c.setRequestProperty("Cookie", cookie);
                int status = c.getResponseCode();
                pageHost = new URL(page.url).getHost();
                keepCookies(src, c.getHeaderFields());
                try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
                    if (in != null)
                        in.readAllBytes();
                }
            } catch (IOException e) {
                // a missing image does not stop the page
            } finally {
                pageHost = null;
            }
        }
    }

    // ------------------------------------------------------------------
    // Scripts, prompts, custom protocols and new windows. A script runs
    // with Rhino in the scope of the page it is given to (one scope a
    // page), which offers it only these host objects: window (open,
    // close, status), alert, confirm, prompt and document.title.
    // ------------------------------------------------------------------

    /** The script scope (the window object) of each page. */
    private static final Map<Page, ScriptableObject> scopes = new WeakHashMap<>();
    /** What evaluate gives when the script did not run or failed. */
    private static final Object FAILED = new Object();
    /** Sizes of the engine's text (a character, a line) and of its own dialog window. */
    private static final int CHAR_WIDTH = 8;
    private static final int LINE_HEIGHT = 16;
    private static final int MARGIN = 12;
    private static final int MIN_DIALOG_WIDTH = 200;

    static void executeScript(int ptr, String script) {
        evaluate(ptr, script);
    }

    /** The script's value as a string; null when scripts are off or it fails. */
    static String executeScriptWithResult(int ptr, String script) {
        Object value = evaluate(ptr, script);
        return value == FAILED ? null : Context.toString(value);
    }

    private static Object evaluate(int ptr, String script) {
        Browser b = browser(ptr);
        if (b == null || !javascriptEnabled || script == null)
            return FAILED;
        try (Context cx = Context.enter()) {
            cx.setInterpretedMode(true);
            return cx.evaluateString(scope(cx, b), script, b.page.url, 1, null);
        } catch (RhinoException e) {
            return FAILED;
        }
    }

    /**
     * The scope of the browser's page, made on its first script. Its host
     * objects hold the browser's id only, so a page's scope goes with it.
     */
    private static ScriptableObject scope(Context cx, Browser b) {
        ScriptableObject window = scopes.get(b.page);
        if (window != null)
            return window;
        final ScriptableObject w = cx.initSafeStandardObjects();
        final int ptr = b.id;
        final String[] status = {""};
        w.defineProperty("window", w, ScriptableObject.READONLY);
        w.defineProperty("status", () -> status[0], v -> {
            status[0] = Context.toString(v);
            callback(() -> NativeMozillaLibrary.onJavascriptStatusChange(ptr, status[0]));
        }, 0);
        function(w, "alert", 1, (c, s, t, args) -> dialog(ptr, PromptEvent.AllowAlert, args));
        function(w, "confirm", 1, (c, s, t, args) -> dialog(ptr, PromptEvent.AllowConfirm, args));
        function(w, "prompt", 2, (c, s, t, args) -> dialog(ptr, PromptEvent.AllowPrompt, args));
        function(w, "open", 3, (c, s, t, args) -> openWindow(c, ptr, args));
        function(w, "close", 0, (c, s, t, args) -> {
            callback(() -> NativeMozillaLibrary.onBrowserDestruction(ptr));
            return Undefined.instance;
        });
        ScriptableObject document = (ScriptableObject) cx.newObject(w);
        document.defineProperty("title", () -> browser(ptr) == null ? "" : browser(ptr).page.title,
                v -> setTitle(ptr, Context.toString(v)), 0);
        w.defineProperty("document", document, ScriptableObject.READONLY);
        scopes.put(b.page, w);
        return w;
    }

    private static void function(ScriptableObject scope, String name, int arity,
            SerializableCallable f) {
        scope.defineProperty(name, new LambdaFunction(scope, name, arity, f),
                ScriptableObject.DONTENUM);
    }

    private static void setTitle(int ptr, String title) {
        Browser b = browser(ptr);
        if (b == null)
            return;
        b.page.document.title(title);
        b.page.title = title;
        b.title = title;
        callback(() -> NativeMozillaLibrary.onTitleChange(ptr, title));
    }

    /**
     * alert, confirm and prompt. The embedder's PromptListener may answer
     * (onPromptDialog gives true): the engine reads its button, and for a
     * prompt the text (user name field, which holds the default at first),
     * back. Otherwise the engine opens its own dialog window; no one answers
     * it here, so it is closed at once, as when dismissed.
     */
    private static Object dialog(int ptr, int type, Object[] args) {
        Browser b = browser(ptr);
        if (b == null)
            return Undefined.instance;
        final String title = b.page.url;
        final String text = args.length > 0 ? Context.toString(args[0]) : "";
        final PromptEvent event = call(() -> NativeMozillaLibrary.createPromptEvent(ptr, type,
                title, text));
        boolean answered = false;
        if (event != null) {
            if (type == PromptEvent.AllowPrompt)
                event.setUserName(args.length > 1 && args[1] != Undefined.instance
                        ? Context.toString(args[1]) : "");
            Boolean blocked = call(() -> NativeMozillaLibrary.onPromptDialog(ptr, event));
            answered = blocked != null && blocked.booleanValue();
        }
        if (!answered)
            ownDialog(ptr, text);
        boolean ok = answered && (event.getButtonResult() == PromptEvent.BUTTON_OK
                || event.getButtonResult() == PromptEvent.BUTTON_YES);
        if (type == PromptEvent.AllowConfirm)
            return Boolean.valueOf(ok);
        if (type == PromptEvent.AllowPrompt)
            return ok ? event.getUserName() : null;
        return Undefined.instance;
    }

    /** The engine's own dialog: a new window (onNewWindow), sized to its text, then closed. */
    private static void ownDialog(int ptr, String text) {
        Integer dialog = call(() -> NativeMozillaLibrary.onNewWindow(ptr, 1));
        if (dialog == null || browser(dialog) == null)
            return;
        String[] lines = text.split("\n", -1);
        int columns = 0;
        for (String line : lines)
            columns = Math.max(columns, line.length());
        final int width = Math.max(MIN_DIALOG_WIDTH, columns * CHAR_WIDTH + 2 * MARGIN);
        final int height = (lines.length + 2) * LINE_HEIGHT + 2 * MARGIN; // and the buttons
        callback(() -> NativeMozillaLibrary.onWindowResize(dialog, width, height));
        callback(() -> NativeMozillaLibrary.onBrowserDestruction(dialog));
    }

    /** window.open: the new window's scope, or null (the URL is relative to the page's). */
    private static Object openWindow(Context cx, int ptr, Object[] args) {
        Browser b = browser(ptr);
        if (b == null)
            return null;
        String url = args.length > 0 && args[0] != null && args[0] != Undefined.instance
                ? Context.toString(args[0]) : "";
        String features = args.length > 2 && args[2] != null && args[2] != Undefined.instance
                ? Context.toString(args[2]) : "";
        Browser w = openWindow(b, url.length() > 0 ? resolve(b.page.url, url) : "", features);
        return w == null ? null : scope(cx, w);
    }

    /**
     * A new window through onNewWindow (none when the embedder allows none),
     * sized by the width and height features, loading the URL.
     */
    private static Browser openWindow(Browser b, String url, String features) {
        Integer opened = call(() -> NativeMozillaLibrary.onNewWindow(b.id, 0));
        Browser w = opened == null ? null : browser(opened);
        if (w == null)
            return null;
        final int width = number(item(features, ",", '=', "width"), 0);
        final int height = number(item(features, ",", '=', "height"), 0);
        if (width > 0 && height > 0)
            callback(() -> NativeMozillaLibrary.onWindowResize(w.id, width, height));
        if (url.length() > 0)
            loadURL(w.id, url);
        return w;
    }

    private static String resolve(String base, String url) {
        try {
            return new URL(new URL(base), url).toString();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /** Schemes each browser has registered (registerProtocol). */
    private static final Map<Browser, Set<String>> schemes = new WeakHashMap<>();

    /** A request of a registered protocol, which the embedder answers. */
    static final class Channel {
        final Browser browser;
        final Load load;
        final Request request;
        final int target;
        final String url;
        String contentType;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();

        Channel(Browser browser, Load load, Request request, int target, String url) {
            this.browser = browser;
            this.load = load;
            this.request = request;
            this.target = target;
            this.url = url;
        }
    }

    private static final Map<Integer, Channel> channels = new HashMap<>();
    private static int lastRequest;

    static void registerProtocol(int ptr, String scheme) {
        Browser b = browser(ptr);
        if (b == null || scheme == null)
            return;
        synchronized (LOCK) {
            schemes.computeIfAbsent(b, k -> new HashSet<>()).add(scheme.toLowerCase(Locale.ROOT));
        }
    }

    /**
     * Hands a request of a scheme the browser registered to the embedder
     * (onProtocolOpen, with the POST data if any); false for other URLs.
     */
    private static boolean openChannel(Browser b, Load load, Request request, int target) {
        String url = request.url == null ? "" : request.url.trim();
        int colon = url.indexOf(':');
        Set<String> registered;
        synchronized (LOCK) {
            registered = schemes.get(b);
        }
        if (request.html != null || colon <= 0 || registered == null
                || !registered.contains(url.substring(0, colon).toLowerCase(Locale.ROOT)))
            return false;
        final int ptr = b.id;
        final int id;
        synchronized (LOCK) {
            id = ++lastRequest;
            channels.put(id, new Channel(b, load, request, target, url));
        }
        if (request.post == null)
            callback(() -> NativeMozillaLibrary.onProtocolOpen(ptr, url, load.flags, id));
        else
            callback(() -> NativeMozillaLibrary.onProtocolOpen(ptr, url, load.flags, id,
                    new String(request.post, StandardCharsets.UTF_8)));
        return true;
    }

    private static Channel channel(int id) {
        synchronized (LOCK) {
            return channels.get(id);
        }
    }

    static void protocolOnStart(int ptr, int id, String contentType) {
        Channel c = channel(id);
        if (c != null)
            c.contentType = contentType;
    }

    static void protocolOnData(int ptr, int id, byte[] data) {
        Channel c = channel(id);
        if (c != null && data != null)
            c.data.write(data, 0, data.length);
    }

    /** The request is over: what came becomes the page, or the load fails. */
    static void protocolOnStop(int ptr, int id, int status) {
        Channel c;
        synchronized (LOCK) {
            c = channels.remove(id);
        }
        if (c == null || !c.browser.alive)
            return;
        final int at = c.browser.id;
        if (status != ProtocolEvent.REQUEST_OK) {
            callback(() -> NativeMozillaLibrary.onNetworkError(at, NetworkEvent.FAILED_CONNECT));
            callback(() -> NativeMozillaLibrary.onDocumentStop(at));
            return;
        }
        byte[] body = c.data.toByteArray();
        String type = c.contentType;
        arrive(c.browser, c.load, c.request, c.target, type == null || type.trim().isEmpty()
                ? Source.of(c.url, sniff(body), null, body)
                : Source.of(c.url, mimeType(type), charsetOf(type), body));
    }

    // ------------------------------------------------------------------
    // Editing, clipboard, capture, save, print, input and the about box
    // (issue 8). The engine edits the page it holds at the selection of its
    // document (the DOM's, below; a caret when collapsed), and finds and
    // types in offsets into the text of its body. Sizes and scroll
    // positions are those of the DOM's layout, and where the engine draws
    // pixels it gives blank images of that size.
    // Input reaches the engine's widget as it reaches the canvas it sits
    // in; those events are queued and called back from the event pump.
    // ------------------------------------------------------------------

    /** Images made available by makeImageUrl, under the URL given for them. */
    private static final Map<String, BufferedImage> images = java.util.Collections
            .synchronizedMap(new HashMap<>());
    /** Input events waiting for the event pump. */
    private static final ArrayDeque<Runnable> input = new ArrayDeque<>();

    /** The text nodes under a node, in document order. */
    private static List<TextNode> texts(Node root) {
        List<TextNode> list = new ArrayList<>();
        if (root != null)
            root.traverse((node, depth) -> {
                if (node instanceof TextNode)
                    list.add((TextNode) node);
            });
        return list;
    }

    private static String text(Node root) {
        StringBuilder s = new StringBuilder();
        for (TextNode t : texts(root))
            s.append(t.getWholeText());
        return s.toString();
    }

    /** The document's selection, null while nothing (still in the page) is selected. */
    private static DomRange selectionOf(Document d) {
        DomRange r = range(idOf(state(d).selection));
        return r != null && r.startNode.root() == d && r.endNode.root() == d ? r : null;
    }

    /** Where a boundary point falls in the text of the body, as an offset into it. */
    private static int offsetOf(Document d, Node n, int offset) {
        int at = 0;
        for (TextNode t : texts(d.body())) {
            if (t == n)
                return at + offset;
            if (compare(t, 0, n, offset) >= 0)
                return at;
            at += t.getWholeText().length();
        }
        return at;
    }

    /** The boundary point at an offset into the text of the body, as a collapsed range. */
    private static DomRange point(Document d, int offset) {
        int at = 0;
        for (TextNode t : texts(d.body())) {
            int length = t.getWholeText().length();
            if (offset <= at + length)
                return new DomRange(t, Math.max(0, offset - at));
            at += length;
        }
        return new DomRange(d.body(), d.body().childNodeSize());
    }

    /** The selection as offsets into the text of the body, {0, 0} while nothing is selected. */
    private static int[] selected(Document d) {
        DomRange r = selectionOf(d);
        return r == null ? new int[2] : new int[] {offsetOf(d, r.startNode, r.startOffset),
            offsetOf(d, r.endNode, r.endOffset)};
    }

    private static void select(Document d, int start, int end) {
        DomRange r = point(d, start);
        DomRange e = point(d, end);
        setBoundary(r, false, e.startNode, e.startOffset);
        state(d).selection = r;
    }

    /** The selected text of the body (not what scripts and styles hold). */
    private static String selection(Document d) {
        int[] e = selected(d);
        return text(d.body()).substring(e[0], e[1]);
    }

    /** Deletes what is selected; the caret stays where it began. */
    private static void deleteSelection(Document d) {
        DomRange r = selectionOf(d);
        if (r != null)
            deleteContents(r);
    }

    /** Puts nodes in place of the selection (else at the start); the caret goes after them. */
    private static void insert(Document d, List<Node> nodes) {
        DomRange r = selectionOf(d);
        r = r != null ? r : point(d, 0);
        deleteContents(r);
        Element parent;
        int index;
        if (r.startNode instanceof TextNode) {
            TextNode rest = split((TextNode) r.startNode, r.startOffset);
            parent = (Element) rest.parent();
            index = rest.siblingIndex();
        } else if (r.startNode instanceof Element) {
            parent = (Element) r.startNode;
            index = r.startOffset;
        } else {
            return; // a caret in what a script or style holds
        }
        parent.insertChildren(index, nodes);
        state(d).selection = new DomRange(parent, index + nodes.size());
    }

    private static Document editable(int ptr) {
        Document d = document(ptr);
        return d != null && state(d).editing ? d : null;
    }

    static void switchEditingMode(int ptr, boolean editing) {
        Document d = document(ptr);
        if (d != null)
            state(d).editing = editing;
    }

    static void selectAll(int ptr) {
        Document d = document(ptr);
        if (d != null)
            select(d, 0, Integer.MAX_VALUE);
    }

    static String getSelectedText(int ptr) {
        Document d = document(ptr);
        return d == null ? null : selection(d);
    }

    static void copy(int ptr) {
        Document d = document(ptr);
        if (d != null && selection(d).length() > 0)
            Toolkit.getDefaultToolkit().getSystemClipboard()
                    .setContents(new StringSelection(selection(d)), null);
    }

    static void cut(int ptr) {
        Document d = editable(ptr);
        if (d == null)
            return;
        copy(ptr);
        deleteSelection(d);
    }

    static void paste(int ptr) {
        Document d = editable(ptr);
        if (d == null)
            return;
        String s;
        try {
            s = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
                    .getData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            return; // nothing to paste as text
        }
        insert(d, List.of(new TextNode(s)));
    }

    static void insertHTML(int ptr, String html) {
        Document d = editable(ptr);
        if (d != null && html != null)
            insert(d, new ArrayList<>(Parser.parseFragment(html, d.body(), d.location())));
    }

    /**
     * Selects the next match from the selection on (highlighted or not, a match
     * shows selected); 1 if there is one, else 0.
     */
    static int findInPage(int ptr, String find, boolean matchCase, boolean backwards,
            boolean wrap, boolean highlight) {
        Document d = document(ptr);
        if (d == null || find == null || find.length() == 0)
            return 0;
        String s = text(d.body());
        int[] e = selected(d);
        int found = match(s, find, matchCase, backwards, backwards ? e[0] - 1 : e[1]);
        if (found < 0 && wrap)
            found = match(s, find, matchCase, backwards, backwards ? s.length() : 0);
        if (found < 0)
            return 0;
        select(d, found, found + find.length());
        return 1;
    }

    private static int match(String s, String find, boolean matchCase, boolean backwards,
            int from) {
        for (int i = backwards ? Math.min(from, s.length() - find.length()) : from;
                i >= 0 && i <= s.length() - find.length(); i += backwards ? -1 : 1)
            if (s.regionMatches(!matchCase, i, find, 0, find.length()))
                return i;
        return -1;
    }

    /** A key press in the widget: the DOM key events, and typing into an edited page. */
    static void forwardKeyEvent(int ptr, int type, int keysym, long when, int modifiers) {
        if (type == java.awt.event.KeyEvent.KEY_PRESSED)
            press(ptr, modifiers, keysym, 0);
    }

    /** A key press on the focused element; a char code other than 0 is the char typed. */
    static void sendKeyToFocused(int ptr, int keysym, int charCode) {
        Browser b = browser(ptr);
        if (b == null)
            return;
        b.focused = true;
        press(ptr, 0, keysym, charCode);
    }

    private static void press(int ptr, int modifiers, int keysym, int charCode) {
        int code;
        char c = 0;
        switch (keysym) {
        case 0xff08: code = 8; break; // BackSpace
        case 0xff09: code = 9; break; // Tab
        case 0xff0d: case 0xff8d: code = 13; break; // Return, KP_Enter
        case 0xff1b: code = 27; break; // Escape
        case 0xff51: case 0xff52: case 0xff53: case 0xff54: code = keysym - 0xff51 + 37; break;
        case 0xffff: code = 46; break; // Delete
        default:
            // Latin-1 keysyms are their chars, 0x1000000 + u stands for U+u
            if (keysym > 0 && keysym < 0x100 || (keysym & 0xff000000) == 0x1000000)
                c = (char) (keysym & 0xffffff);
            code = c == 0 ? 0 : java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c);
        }
        if (charCode != 0)
            c = (char) charCode;
        final int keyCode = code;
        final char ch = c;
        callback(() -> NativeMozillaLibrary.onKeyDown(ptr, modifiers, keyCode, ch));
        callback(() -> NativeMozillaLibrary.onKeyPress(ptr, modifiers, keyCode, ch));
        Document d = editable(ptr);
        if (d != null && ch >= ' ' && ch != 0x7f) {
            insert(d, List.of(new TextNode(String.valueOf(ch))));
        } else if (d != null && keyCode == 8) {
            int[] e = selected(d);
            if (e[0] == e[1])
                select(d, e[0] - 1, e[1]);
            deleteSelection(d);
        }
        callback(() -> NativeMozillaLibrary.onKeyUp(ptr, modifiers, keyCode, ch));
    }

    // Page size, scrolling and images

    /** The size of the page laid out in the browser's window. */
    static Dimension pageSize(Browser b) {
        Layout l = layout(b.page.document);
        return new Dimension(l.width, l.height);
    }

    private static Dimension size(int ptr, boolean full) {
        Browser b = browser(ptr);
        if (b == null)
            return null;
        return full ? pageSize(b) : new Dimension(b.width, b.height);
    }

    /** The layout of the browser's page, or null. */
    private static Layout view(int ptr) {
        Document d = document(ptr);
        return d == null ? null : layout(d);
    }

    static int getScrollBarTotalHeight(int ptr) {
        Layout l = view(ptr);
        return l == null ? 0 : l.height;
    }

    static int getScrollBarTotalWidth(int ptr) {
        Layout l = view(ptr);
        return l == null ? 0 : l.width;
    }

    static int getScrollBarCurrentHeight(int ptr) {
        Layout l = view(ptr);
        return l == null ? 0 : l.viewHeight;
    }

    static int getScrollBarCurrentWidth(int ptr) {
        Layout l = view(ptr);
        return l == null ? 0 : l.viewWidth;
    }

    static int getScrollBarYPos(int ptr) {
        Document d = document(ptr);
        return d == null ? 0 : state(d).scrollY;
    }

    static int getScrollBarXPos(int ptr) {
        Document d = document(ptr);
        return d == null ? 0 : state(d).scrollX;
    }

    static void scrollToY(int ptr, int y) {
        Document d = document(ptr);
        if (d != null)
            scrollTo(d, state(d).scrollX, y);
    }

    static void scrollToX(int ptr, int x) {
        Document d = document(ptr);
        if (d != null)
            scrollTo(d, x, state(d).scrollY);
    }

    /** The image is served to the page under the URL its key gives. */
    static void makeImageUrl(int ptr, int key, BufferedImage image) {
        images.put(String.valueOf(key), image);
    }

    /** A served image as a response, or null. */
    private static Source image(String url) throws IOException {
        BufferedImage image = images.get(url);
        if (image == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Source.of(url, "image/png", null, out.toByteArray());
    }

    /** A blank picture of the page, made through the library as the engine does. */
    static BufferedImage savePageToBufferedImage(int ptr, boolean full, boolean keepAlpha) {
        Dimension size = size(ptr, full);
        if (size == null || size.width <= 0 || size.height <= 0)
            return null;
        return call(() -> NativeMozillaLibrary.createBufferedImage(size.width, size.height,
                keepAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB));
    }

    /** Writes a blank picture of the page in the format its name gives (else PNG); 1 if done. */
    static int savePageToBitmapImage(String path, boolean full, int ptr) {
        Dimension size = size(ptr, full);
        return size == null ? 0 : writeImage(size, path);
    }

    private static int writeImage(Dimension size, String path) {
        if (path == null || size.width <= 0 || size.height <= 0)
            return 0;
        String name = new File(path).getName();
        String format = name.substring(name.lastIndexOf('.') + 1);
        if (name.indexOf('.') < 0 || !ImageIO.getImageWritersBySuffix(format).hasNext())
            format = "png";
        BufferedImage image = new BufferedImage(size.width, size.height,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size.width, size.height);
        g.dispose();
        try {
            return ImageIO.write(image, format, new File(path)) ? 1 : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Loads the page out of sight and writes a blank picture of all of it. */
    static void generateWebPageImageOffscreen(String url, String path) {
        Browser b = new Browser(null, false, false, null);
        b.offscreen = true;
        try {
            Source source = open(b, new Request(url, null, null, null, null));
            b.page = new Page(new Request(url, null, null, null, null), source.url,
                    source.contentType, source.charset, source.bytes());
            writeImage(pageSize(b), path);
        } catch (IOException e) {
            // nothing to draw
        } finally {
            killGtkWidget(b.id);
        }
    }

    // Saving the page

    /** Writes the page's HTML to file and its images, scripts and style sheets into dir. */
    static void saveToFile(int ptr, String dir, String file, boolean unused) {
        Browser b = browser(ptr);
        if (b == null)
            return;
        Document copy = b.page.document.clone();
        File folder = new File(dir);
        Map<String, String> saved = new HashMap<>();
        for (Element e : copy.select("img[src], script[src], input[src], link[href][rel~=(?i)stylesheet]")) {
            String attr = e.hasAttr("src") ? "src" : "href";
            String url = images.containsKey(e.attr(attr)) ? e.attr(attr) : e.absUrl(attr);
            String name = saved.get(url);
            if (name == null) {
                try {
                    byte[] data = open(b, new Request(url, null, null, null, null)).bytes();
                    name = url.replaceAll("[?#].*", "").replaceAll(".*/", "");
                    if (name.length() == 0)
                        name = "index";
                    folder.mkdirs();
                    for (int i = 1; new File(folder, name).exists(); i++)
                        name = name.replaceAll("^(\\d+_)?", i + "_");
                    Files.write(new File(folder, name).toPath(), data);
                    saved.put(url, name);
                } catch (IOException | RuntimeException x) {
                    continue; // left as it was
                }
            }
            e.attr(attr, folder.getName() + "/" + name);
        }
        try {
            Files.write(Paths.get(file), copy.outerHtml().getBytes(copy.charset()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Printing: the page is printed blank, a sheet for each page height,
    // through java.awt.print to PostScript in a file (no printer), which is
    // then handed to the library as the engine does.

    static void print(int ptr, int options) {
        Browser b = browser(ptr);
        if (b == null)
            return;
        Dimension size = pageSize(b);
        StreamPrintServiceFactory[] factories = StreamPrintServiceFactory
                .lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                        "application/postscript");
        File out;
        try {
            out = File.createTempFile("print", ".ps",
                    b.profile == null ? null : new File(b.profile));
            try (OutputStream stream = Files.newOutputStream(out.toPath())) {
                PrinterJob job = PrinterJob.getPrinterJob();
                job.setPrintService(factories[0].getPrintService(stream));
                job.setPrintable((graphics, format, index) ->
                        index * format.getImageableHeight() < size.height ? Printable.PAGE_EXISTS
                                : Printable.NO_SUCH_PAGE);
                if (options != 0 && !job.printDialog()) {
                    out.delete();
                    return;
                }
                job.print();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        callback(() -> NativeMozillaLibrary.onOpenPDF(out.getPath()));
    }

    // Input: the mouse, drags and drops on the canvas the widget sits in

    /** Listens to the canvas as the engine's widget in it would. */
    static void listen(Browser b, Canvas canvas) {
        java.awt.event.MouseAdapter mouse = new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent e) {
                mouse(b, e, 3);
            }

            public void mouseReleased(java.awt.event.MouseEvent e) {
                mouse(b, e, 4);
            }

            public void mouseClicked(java.awt.event.MouseEvent e) {
                mouse(b, e, 1);
                if (e.getClickCount() == 2)
                    mouse(b, e, 2);
            }
        };
        canvas.addMouseListener(mouse);
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(canvas,
                DnDConstants.ACTION_COPY_OR_MOVE, e -> {
                    queue(() -> NativeMozillaLibrary.onDragGesture(b.id, target(b)));
                    String text = selection(b.page.document);
                    if (text.length() > 0)
                        e.startDrag(null, new StringSelection(text));
                });
        new DropTarget(canvas, new DropTargetAdapter() {
            public void dragEnter(DropTargetDragEvent e) {
                queue(() -> NativeMozillaLibrary.onDragEnter(b.id, target(b)));
            }

            public void dragOver(DropTargetDragEvent e) {
                queue(() -> NativeMozillaLibrary.onDragOver(b.id, target(b)));
            }

            public void dragExit(DropTargetEvent e) {
                queue(() -> NativeMozillaLibrary.onDragExit(b.id, target(b)));
            }

            public void drop(DropTargetDropEvent e) {
                e.acceptDrop(DnDConstants.ACTION_COPY);
                String url;
                try {
                    Transferable t = e.getTransferable();
                    if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
                        url = fileUrl(((List<File>) t.getTransferData(DataFlavor.javaFileListFlavor))
                                .get(0).getAbsoluteFile());
                    else
                        url = (String) t.getTransferData(DataFlavor.stringFlavor);
                } catch (Exception x) {
                    url = null;
                }
                e.dropComplete(url != null);
                final String dropped = url;
                queue(() -> NativeMozillaLibrary.onDragDrop(b.id, target(b), dropped));
            }
        });
    }

    /** The element under the pointer: the page draws nothing, so its body. */
    private static int target(Browser b) {
        return idOf(b.page.document.body());
    }

    /**
     * Mouse events give screen positions, as the widget's window system does,
     * and the element under the pointer; a click is the page's (click).
     * The library's own events, dispatched to the canvas again, are not input.
     */
    private static void mouse(Browser b, java.awt.event.MouseEvent e, int kind) {
        if (e instanceof com.melralix.event.MouseEvent)
            return;
        int x = e.getXOnScreen() - 1;
        int y = e.getYOnScreen() - 1;
        int modifiers = e.getModifiers();
        queue(() -> {
            Element el = elementAt(b.page.document, e.getX(), e.getY());
            int element = idOf(el);
            if (kind == 1)
                click(el, modifiers, new int[] {x, y});
            else if (kind == 2)
                NativeMozillaLibrary.onDblClick(b.id, modifiers, x, y, element);
            else if (kind == 3)
                NativeMozillaLibrary.onMouseDown(b.id, modifiers, x, y, element);
            else
                NativeMozillaLibrary.onMouseUp(b.id, modifiers, x, y, element);
        });
    }

    private static void queue(Runnable event) {
        synchronized (input) {
            input.add(event);
        }
    }

    /** Calls back the input events queued so far (from the event pump). */
    private static void pumpInput() {
        Runnable event;
        while (true) {
            synchronized (input) {
                event = input.poll();
            }
            if (event == null)
                return;
            callback(event);
        }
    }

    /** The engine's about box: the library's, as for an unregistered user. */
    static void showAbout(int ptr) {
        SwingUtilities.invokeLater(() -> {
            AboutBox box = new AboutBox();
            box.setLocationRelativeTo(null);
            box.setVisible(true);
        });
    }

    // ------------------------------------------------------------------
    // DOM (issue 5): the natives behind IBrowserCanvas.getDocument() and
    // linux/GetDomDoc. They work on the document parsed for the page; each
    // document, node, collection and range is an id of the id space above,
    // and what a setter changes, a later getter and the page's HTML show.
    // The engine's layout is stood in for by a plain flow layout (block
    // boxes stacked, inline text in lines of fixed-width characters), which
    // gives offsets, hit tests and scroll positions; nothing is drawn.
    // ------------------------------------------------------------------

    /** What the engine keeps beside a document's nodes. */
    static final class DomState {
        /** The frame element showing it, for the document of a frame. */
        Element frame;
        /** The browser told of scroll changes (addScrollBarListener), 0 for none. */
        int scrollListener;
        int scrollX;
        int scrollY;
        /** The selection, null while nothing is selected. */
        DomRange selection;
        /** Whether the page is being edited (switchEditingMode). */
        boolean editing;
        /** The focused element; none: the body is the active element. */
        Element focused;
        /** What was written since open(), while open for writing. */
        StringBuilder written;
        /** Holds the elements made by createElement until they are put in the page. */
        Document made;
    }

    /** A DOM range: two boundary points (a node and an offset in it). */
    static final class DomRange {
        Node startNode;
        int startOffset;
        Node endNode;
        int endOffset;

        DomRange(Node node, int offset) {
            startNode = endNode = node;
            startOffset = endOffset = offset;
        }
    }

    /** A node list as the engine hands it out: the nodes when it was asked for. */
    static final class NodeList {
        final List<? extends Node> nodes;

        NodeList(List<? extends Node> nodes) {
            this.nodes = nodes;
        }
    }

    private static final Map<Document, DomState> domStates = new WeakHashMap<>();
    /** The document that made each holder of created elements. */
    private static final Map<Document, Document> makers = new WeakHashMap<>();
    /** Documents of frames, read the first time they are asked for. */
    private static final Map<Element, Document> frameDocuments = new WeakHashMap<>();

    private static DomState state(Document doc) {
        DomState s = domStates.get(doc);
        if (s == null) {
            s = new DomState();
            domStates.put(doc, s);
            doc.outputSettings().prettyPrint(false); // serialized as it stands
        }
        return s;
    }

    private static Document doc(int id) {
        return objectOf(id, Document.class);
    }

    private static Node node(int id) {
        return objectOf(id, Node.class);
    }

    private static Element element(int id) {
        return objectOf(id, Element.class);
    }

    /** The page document a node is in (for created elements, the one that made them). */
    private static Document ownerOf(Node n) {
        Document d = n.ownerDocument();
        Document maker = d == null ? null : makers.get(d);
        return maker != null ? maker : d;
    }

    /** The page document an element is in; null for one in no page. */
    private static Document pageDocument(Element el) {
        Document d = el.ownerDocument();
        return d == null || makers.containsKey(d) ? null : d;
    }

    /** The live browser showing this document, through the frames it is in. */
    private static Browser browserOf(Document doc) {
        while (doc != null && state(doc).frame != null)
            doc = ownerOf(state(doc).frame);
        synchronized (LOCK) {
            for (Browser b : browsers)
                if (b.alive && b.page.document == doc)
                    return b;
        }
        return null;
    }

    private static Page pageOf(Document doc) {
        synchronized (LOCK) {
            for (Browser b : browsers) {
                if (b.page.document == doc)
                    return b.page;
                for (Page p : b.history)
                    if (p.document == doc)
                        return p;
            }
        }
        return null;
    }

    private static int nodeList(List<? extends Node> nodes) {
        return idOf(new NodeList(nodes));
    }

    private static int select(int d, String query) {
        Document doc = doc(d);
        return doc == null ? 0 : nodeList(doc.select(query));
    }

    private static Element bodyOf(Document doc) {
        return doc.selectFirst("html > body, html > frameset");
    }

    private static String bodyAttr(int d, String name) {
        Document doc = doc(d);
        Element body = doc == null ? null : bodyOf(doc);
        return body == null ? "" : body.attr(name);
    }

    private static void putBodyAttr(int d, String name, String value) {
        Document doc = doc(d);
        Element body = doc == null ? null : bodyOf(doc);
        if (body != null)
            body.attr(name, value);
    }

    private static String host(Document doc) {
        try {
            String host = new URI(doc.location()).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    // Natives: the document

    static int getDocument(int ptr) {
        Document doc = document(ptr);
        if (doc == null)
            return 0;
        state(doc);
        return idOf(doc);
    }

    static String getDocTitle(int d) {
        Document doc = doc(d);
        return doc == null ? "" : doc.title();
    }

    /** The title element changes; for a browser's page the engine tells of the new title. */
    static void putDocTitle(int d, String title) {
        Document doc = doc(d);
        if (doc == null || title == null)
            return;
        Browser b = browserOf(doc);
        if (b != null && b.page.document == doc)
            setTitle(b.id, title);
        else
            doc.title(title);
    }

    static String getBGColor(int d) {
        return bodyAttr(d, "bgcolor");
    }

    static void putBgColor(int d, String s) {
        putBodyAttr(d, "bgcolor", s);
    }

    static String getAlinkColor(int d) {
        return bodyAttr(d, "alink");
    }

    static void putAlinkColor(int d, String s) {
        putBodyAttr(d, "alink", s);
    }

    static String getFgColour(int d) {
        return bodyAttr(d, "text");
    }

    static void putFgColour(int d, String s) {
        putBodyAttr(d, "text", s);
    }

    static String getLinkColour(int d) {
        return bodyAttr(d, "link");
    }

    static void putLinkColour(int d, String s) {
        putBodyAttr(d, "link", s);
    }

    static String getVLinkColour(int d) {
        return bodyAttr(d, "vlink");
    }

    static void putVLinkColour(int d, String s) {
        putBodyAttr(d, "vlink", s);
    }

    static String getCharSet(int d) {
        Document doc = doc(d);
        return doc == null ? "" : doc.charset().name();
    }

    /** document.cookie: the engine's cookies for the document's URL, "name=value; ...". */
    static String getCookie(int d) {
        Document doc = doc(d);
        return doc == null ? "" : cookiesFor(doc.location());
    }

    /** Sets one cookie, "name=value" followed by its attributes, as from the document's URL. */
    static void putCookie(int d, String cookie) {
        Document doc = doc(d);
        if (doc != null)
            setCookie(doc.location(), cookie);
    }

    static String getDomain(int d) {
        Document doc = doc(d);
        return doc == null ? "" : host(doc);
    }

    /** document.lastModified: the file's time, else (as for a response without one) now. */
    static String getFileModifiedDate(int d) {
        Document doc = doc(d);
        if (doc == null)
            return "";
        long time = 0;
        try {
            if (doc.location().startsWith("file:"))
                time = new File(new URI(doc.location())).lastModified();
        } catch (Exception e) {
            time = 0;
        }
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(time > 0 ? time
                : System.currentTimeMillis()));
    }

    static String getReferrer(int d) {
        Document doc = doc(d);
        if (doc == null)
            return "";
        if (state(doc).frame != null)
            return ownerOf(state(doc).frame).location();
        Page page = pageOf(doc);
        if (page != null)
            for (String[] h : headerLines(page.request.headers))
                if (h[0].equalsIgnoreCase("Referer"))
                    return h[1];
        return "";
    }

    static String getDocURL(int d) {
        Document doc = doc(d);
        return doc == null ? "" : doc.location();
    }

    static int getAll(int d) {
        Document doc = doc(d);
        if (doc == null)
            return 0;
        List<Element> all = new ArrayList<>(doc.getAllElements());
        all.remove(doc);
        return nodeList(all);
    }

    static int getAnchors(int d) {
        return select(d, "a[name]");
    }

    static int getLinks(int d) {
        return select(d, "a[href], area[href]");
    }

    static int getForms(int d) {
        return select(d, "form");
    }

    static int getImages(int d) {
        return select(d, "img");
    }

    static int getFrames(int d) {
        return select(d, "frame, iframe");
    }

    static int getEmbeds(int d) {
        return select(d, "embed");
    }

    static int getApplets(int d) {
        return select(d, "applet");
    }

    static int getBody(int d) {
        Document doc = doc(d);
        return doc == null ? 0 : idOf(bodyOf(doc));
    }

    static int getActiveElement(int d) {
        Document doc = doc(d);
        if (doc == null)
            return 0;
        Element focused = state(doc).focused;
        return idOf(focused != null && focused.ownerDocument() == doc ? focused : bodyOf(doc));
    }

    static int getElementById(int d, String id) {
        Document doc = doc(d);
        return doc == null || id == null || id.isEmpty() ? 0 : idOf(doc.getElementById(id));
    }

    /** A new element, in no page until it is put in one. */
    static int createElement(int d, String tag) {
        Document doc = doc(d);
        if (doc == null || tag == null || !tag.matches("[A-Za-z_][-A-Za-z0-9_.:]*"))
            return 0;
        DomState s = state(doc);
        if (s.made == null) {
            s.made = new Document(doc.location());
            s.made.outputSettings().prettyPrint(false);
            makers.put(s.made, doc);
        }
        return idOf(s.made.appendElement(tag.toLowerCase(Locale.ROOT)));
    }

    /** Opens the document for writing: its content goes. */
    static void docOpen(int d) {
        Document doc = doc(d);
        if (doc == null)
            return;
        DomState s = state(doc);
        s.written = new StringBuilder();
        s.selection = null;
        s.focused = null;
        doc.empty();
    }

    /** Writes to the document, opening it first if it is closed; the page is what was written. */
    static void docWrite(int d, String text) {
        Document doc = doc(d);
        if (doc == null)
            return;
        if (state(doc).written == null)
            docOpen(d);
        StringBuilder written = state(doc).written.append(text);
        Document parsed = Jsoup.parse(written.toString(), doc.location());
        doc.empty();
        for (Node n : new ArrayList<>(parsed.childNodes()))
            doc.appendChild(n);
    }

    static void docWriteln(int d, String text) {
        docWrite(d, text + "\n");
    }

    static void docClose(int d) {
        Document doc = doc(d);
        if (doc == null || state(doc).written == null)
            return;
        docWrite(d, "");
        state(doc).written = null;
    }

    static int[] getChildFrames(int d) {
        Document doc = doc(d);
        if (doc == null)
            return new int[0];
        List<Element> frames = doc.select("frame, iframe");
        int[] ids = new int[frames.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = idOf(frameDocument(frames.get(i)));
        return ids;
    }

    /** The document shown in a frame: its srcdoc, or its src read as the engine reads a page. */
    private static Document frameDocument(Element frame) {
        Document doc = frameDocuments.get(frame);
        if (doc != null)
            return doc;
        String url = frame.absUrl("src");
        try {
            if (frame.hasAttr("srcdoc")) {
                doc = parse(ownerOf(frame).location(), "text/html", "UTF-8",
                        frame.attr("srcdoc").getBytes(StandardCharsets.UTF_8));
            } else {
                Browser b = browserOf(ownerOf(frame));
                Source source = open(b, new Request(url.isEmpty() ? ABOUT_BLANK : url, null, null,
                        null, null));
                doc = parse(source.url, source.contentType, source.charset, source.bytes());
            }
        } catch (IOException | RuntimeException e) {
            doc = Page.blank().document; // a frame that can't be read stays blank
        }
        frameDocuments.put(frame, doc);
        state(doc).frame = frame;
        return doc;
    }

    static String getPageSource(int ptr, int d) {
        Document doc = doc(d);
        doc = doc != null ? doc : document(ptr);
        return doc == null ? "" : doc.outerHtml();
    }

    static byte[] getPageSourceb(int ptr, int d) {
        Document doc = doc(d);
        doc = doc != null ? doc : document(ptr);
        return doc == null ? new byte[0] : doc.outerHtml().getBytes(doc.charset());
    }

    // Natives: selection and editing commands

    static String getDocSelectedText(int d, int ptr) {
        Document doc = doc(d);
        return doc == null ? "" : selection(doc);
    }

    static int getSelectionAsRange(int d, int ptr) {
        Document doc = doc(d);
        return doc == null ? 0 : idOf(state(doc).selection);
    }

    static void deleteSelectedText(int d) {
        Document doc = doc(d);
        if (doc != null)
            deleteSelection(doc);
    }

    /** Commands that wrap the selection in an element of their own. */
    private static final Map<String, String> WRAPPING = Map.of("bold", "b", "italic", "i",
            "underline", "u", "strikethrough", "strike", "subscript", "sub", "superscript", "sup",
            "createlink", "a");

    /** execCommand: selectAll, delete, createLink and the inline styles; true when done. */
    static boolean execCommand(int d, String command, boolean showUI, String value) {
        Document doc = doc(d);
        if (doc == null || command == null)
            return false;
        String c = command.toLowerCase(Locale.ROOT);
        if (c.equals("selectall") && bodyOf(doc) != null) {
            select(doc, 0, Integer.MAX_VALUE);
            return true;
        }
        DomRange r = selectionOf(doc);
        if (r == null)
            return false;
        if (c.equals("delete")) {
            deleteContents(r);
            return true;
        }
        String tag = WRAPPING.get(c);
        if (tag == null || (tag.equals("a") && (value == null || value.isEmpty())))
            return false;
        Element wrapper = doc.createElement(tag);
        if (tag.equals("a"))
            wrapper.attr("href", value);
        surroundContents(r, wrapper);
        return wrapper.parent() != null;
    }

    // Natives: collections

    static int getElementCollectionLength(int c) {
        NodeList list = objectOf(c, NodeList.class);
        return list == null ? 0 : list.nodes.size();
    }

    static int getElementCollectionItem(int c, int i) {
        NodeList list = objectOf(c, NodeList.class);
        return list == null || i < 0 || i >= list.nodes.size() ? 0 : idOf(list.nodes.get(i));
    }

    // Natives: elements (and the other nodes Java wraps as elements)

    /** nodeName: upper case tags in HTML documents, "#text" for all text. */
    static String getElementTag(int e) {
        Node n = node(e);
        if (n == null)
            return "";
        if (n instanceof Element && !(n instanceof Document)) {
            Document d = n.ownerDocument();
            String tag = ((Element) n).tagName();
            return d == null || d.outputSettings().syntax() == Document.OutputSettings.Syntax.html
                    ? tag.toUpperCase(Locale.ROOT) : tag;
        }
        return isText(n) ? "#text" : n.nodeName();
    }

    static String getElementInnerHTML(int e) {
        Element el = element(e);
        return el == null ? "" : el.html();
    }

    static void putElementInnerHTML(int e, String html) {
        Element el = element(e);
        if (el != null)
            el.html(html == null ? "" : html);
    }

    static String getElementOuterHTML(int e) {
        Element el = element(e);
        return el == null ? "" : el.outerHtml();
    }

    /** The element is replaced by the parsed HTML (and is then in no page). */
    static void putElementOuterHTML(int e, String html) {
        Element el = element(e);
        Element parent = el == null ? null : el.parent();
        if (parent == null || parent instanceof Document)
            return;
        parent.insertChildren(el.siblingIndex(), Parser.parseFragment(html == null ? "" : html,
                parent, el.baseUri()));
        el.remove();
    }

    /** where: beforebegin, afterbegin, beforeend or afterend. */
    static void insertElementAdjHTML(int e, String where, String html) {
        Element el = element(e);
        if (el == null || where == null || html == null)
            return;
        Element parent = el.parent();
        boolean outside = where.equals("beforebegin") || where.equals("afterend");
        if (outside && (parent == null || parent instanceof Document))
            return;
        List<Node> nodes = Parser.parseFragment(html, outside ? parent : el, el.baseUri());
        switch (where) {
        case "beforebegin":
            parent.insertChildren(el.siblingIndex(), nodes);
            break;
        case "afterbegin":
            el.insertChildren(0, nodes);
            break;
        case "beforeend":
            el.insertChildren(-1, nodes);
            break;
        case "afterend":
            parent.insertChildren(el.siblingIndex() + 1, nodes);
            break;
        default:
            break;
        }
    }

    private static String attr(int e, String name) {
        Element el = element(e);
        return el == null || name == null || name.isEmpty() ? "" : el.attr(name);
    }

    private static void putAttr(int e, String name, String value) {
        Element el = element(e);
        if (el != null && name != null && !name.isEmpty())
            el.attr(name, value);
    }

    static String getElementClassName(int e) {
        return attr(e, "class");
    }

    static void putElementClassName(int e, String s) {
        putAttr(e, "class", s);
    }

    static String getElementID(int e) {
        return attr(e, "id");
    }

    static void putElementID(int e, String s) {
        putAttr(e, "id", s);
    }

    static String getElementTitle(int e) {
        return attr(e, "title");
    }

    static void putElementTitle(int e, String s) {
        putAttr(e, "title", s);
    }

    static String getElementLang(int e) {
        return attr(e, "lang");
    }

    static void putElementLang(int e, String s) {
        putAttr(e, "lang", s);
    }

    static String getElementAttribute(int e, String name) {
        return attr(e, name);
    }

    static void setElementAttribute(int e, String name, String value) {
        putAttr(e, name, value);
    }

    /** 1 when the element had the attribute. */
    static int removeElementAttribute(int e, String name) {
        Element el = element(e);
        if (el == null || name == null || name.isEmpty() || !el.hasAttr(name))
            return 0;
        el.removeAttr(name);
        return 1;
    }

    static int ElementContains(int e, int other) {
        Node n = node(e);
        Node o = node(other);
        return n != null && o != null && isInclusiveAncestor(n, o) ? 1 : 0;
    }

    static int getElementParentElement(int e) {
        Node n = node(e);
        Node parent = n == null ? null : n.parent();
        return parent instanceof Element && !(parent instanceof Document) ? idOf(parent) : 0;
    }

    /** childNodes: elements, text and comments. */
    static int getElementChildren(int e) {
        Node n = node(e);
        return n == null ? 0 : nodeList(new ArrayList<>(n.childNodes()));
    }

    static boolean isElementTextNode(int e) {
        return isText(node(e));
    }

    static String getElementTextNodeText(int e) {
        Node n = node(e);
        return isText(n) ? data(n) : "";
    }

    /** Index in document.all; -1 for an element in no page. */
    static int getElementSourceIndex(int e) {
        Element el = element(e);
        Document doc = el == null ? null : pageDocument(el);
        if (doc == null)
            return -1;
        return doc.getAllElements().indexOf(el) - 1;
    }

    static String getElementImageSrc(int e) {
        Element el = element(e);
        if (el == null || !(el.normalName().equals("img") || isInput(el, "image")))
            return "";
        String src = el.absUrl("src");
        return src.isEmpty() ? el.attr("src") : src;
    }

    private static String inputType(Element el) {
        return el.normalName().equals("input") ? el.attr("type").toLowerCase(Locale.ROOT) : null;
    }

    private static boolean isInput(Element el, String type) {
        return type.equals(inputType(el));
    }

    /** Inputs whose value the user types (and textareas). */
    private static boolean isTextField(Element el) {
        String type = inputType(el);
        return el.normalName().equals("textarea") || type != null && List.of("", "text",
                "password", "search", "email", "url", "tel", "number").contains(type);
    }

    private static boolean isButton(Element el) {
        String type = inputType(el);
        return el.normalName().equals("button") || type != null && List.of("button", "submit",
                "reset", "image").contains(type);
    }

    static String getElementValue(int e) {
        Element el = element(e);
        if (el == null)
            return "";
        switch (el.normalName()) {
        case "input":
            return !el.hasAttr("value") && (isInput(el, "checkbox") || isInput(el, "radio"))
                    ? "on" : el.attr("value");
        case "textarea":
            return el.wholeText();
        case "select":
            Element option = el.selectFirst("option[selected]");
            option = option != null ? option : el.selectFirst("option");
            return option == null ? "" : optionValue(option);
        case "option":
            return optionValue(el);
        case "button":
            return el.attr("value");
        default:
            return "";
        }
    }

    private static String optionValue(Element option) {
        return option.hasAttr("value") ? option.attr("value") : option.text();
    }

    /**
     * Sets a form control's value (a select selects the option of that value); a text
     * field whose value changes makes the engine call onInputTextChanged.
     */
    static void setElementValue(int e, String value) {
        Element el = element(e);
        if (el == null || value == null)
            return;
        String old = getElementValue(e);
        switch (el.normalName()) {
        case "input":
        case "button":
        case "option":
            el.attr("value", value);
            break;
        case "textarea":
            el.text(value);
            break;
        case "select":
            for (Element option : el.select("option"))
                if (optionValue(option).equals(value)) {
                    el.select("option").removeAttr("selected");
                    option.attr("selected", true);
                    break;
                }
            break;
        default:
            return;
        }
        Document doc = pageDocument(el);
        Browser b = doc == null ? null : browserOf(doc);
        if (b != null && isTextField(el) && !old.equals(value)) {
            final int ptr = b.id;
            callback(() -> NativeMozillaLibrary.onInputTextChanged(ptr, e));
        }
    }

    static void ElementClick(int e) {
        click(element(e), 0, null);
    }

    /**
     * A click: a check box toggles, a radio button is selected (its group's others are
     * not), a focusable element gets the focus. For an element in a page the engine
     * tells of the mouse click (at the screen point given, else at the element's centre)
     * and then of the form event, and follows a link: in the browser, or for a target
     * other than the page's own, in a new window.
     */
    private static void click(Element el, int modifiers, int[] point) {
        if (el == null || el instanceof Document
                || el.hasAttr("disabled") && (isButton(el) || inputType(el) != null))
            return;
        boolean checkBox = isInput(el, "checkbox");
        boolean radio = isInput(el, "radio");
        boolean selected = radio && !el.hasAttr("checked");
        if (checkBox && el.hasAttr("checked"))
            el.removeAttr("checked");
        else if (checkBox || selected) {
            el.attr("checked", true);
            if (selected && !el.attr("name").isEmpty()) {
                Element form = el.closest("form");
                for (Element other : (form != null ? form : (Element) el.root()).select("input"))
                    if (other != el && isInput(other, "radio") && other.closest("form") == form
                            && other.attr("name").equals(el.attr("name")))
                        other.removeAttr("checked");
            }
        }
        Document doc = pageDocument(el);
        if (doc == null)
            return; // in no page: no one hears it
        String tag = el.normalName();
        if (inputType(el) != null || List.of("button", "select", "textarea").contains(tag)
                || tag.equals("a") && el.hasAttr("href") || el.hasAttr("tabindex"))
            state(doc).focused = el;
        Browser b = browserOf(doc);
        if (b == null)
            return;
        final int ptr = b.id;
        final int e = idOf(el);
        final int[] at = point != null ? point : screenPoint(b, el);
        final boolean checked = el.hasAttr("checked");
        callback(() -> NativeMozillaLibrary.onClick(ptr, modifiers, at[0], at[1], e));
        if (checkBox)
            callback(() -> NativeMozillaLibrary.onCheckBoxChange(ptr, checked ? 1 : 0, e));
        else if (selected)
            callback(() -> NativeMozillaLibrary.onRadioSelected(ptr, e));
        else if (isButton(el))
            callback(() -> NativeMozillaLibrary.onButtonClicked(ptr, e));
        Element link = el.closest("a[href], area[href]");
        String target = link == null ? "" : link.attr("target").toLowerCase(Locale.ROOT);
        if (link != null && List.of("", "_self", "_parent", "_top").contains(target))
            loadURL(ptr, link.absUrl("href"));
        else if (link != null)
            openWindow(b, link.absUrl("href"), "");
    }

    /**
     * The screen point of the element's centre, where the engine reports the click (less one,
     * as for the mouse).
     */
    private static int[] screenPoint(Browser b, Element el) {
        int x = 0;
        int y = 0;
        for (Element n = el; n != null; n = state(ownerOf(n)).frame) {
            Document doc = ownerOf(n);
            int[] box = layout(doc).boxes.get(n);
            if (box != null) {
                x += box[0] - state(doc).scrollX + (n == el ? box[2] / 2 : 0);
                y += box[1] - state(doc).scrollY + (n == el ? box[3] / 2 : 0);
            }
        }
        Object canvas = b.canvas.get();
        if (canvas instanceof Component && ((Component) canvas).isShowing()) {
            Point p = ((Component) canvas).getLocationOnScreen();
            x += p.x;
            y += p.y;
        }
        return new int[] {x - 1, y - 1};
    }

    // Natives: layout, hit test and scrolling

    static int getElementOffsetLeft(int e) {
        return offset(e, 0);
    }

    static int getElementOffsetTop(int e) {
        return offset(e, 1);
    }

    static int getElementOffsetWidth(int e) {
        return offset(e, 2);
    }

    static int getElementOffsetHeight(int e) {
        return offset(e, 3);
    }

    static int getElementOffsetParent(int e) {
        Element el = element(e);
        Document doc = el == null ? null : pageDocument(el);
        return doc == null ? 0 : idOf(offsetParent(layout(doc), el));
    }

    /** Box side i (left, top, width, height); left and top from the offset parent's box. */
    private static int offset(int e, int i) {
        Element el = element(e);
        Document doc = el == null ? null : pageDocument(el);
        Layout l = doc == null ? null : layout(doc);
        int[] box = l == null ? null : l.boxes.get(el);
        if (box == null || i < 2 && el == bodyOf(doc))
            return 0;
        Element parent = i >= 2 ? null : offsetParent(l, el);
        return parent == null || parent == bodyOf(doc) ? box[i]
                : box[i] - l.boxes.get(parent)[i];
    }

    /** The nearest positioned ancestor, or table cell or table, or the body. */
    private static Element offsetParent(Layout l, Element el) {
        Document doc = el.ownerDocument();
        Element body = bodyOf(doc);
        if (!l.boxes.containsKey(el) || el == body || el == doc.firstElementChild())
            return null;
        for (Element a = el.parent(); a != null && !(a instanceof Document); a = a.parent())
            if (a == body || positioned(a) || !positioned(el)
                    && List.of("td", "th", "table").contains(a.normalName()))
                return a;
        return null;
    }

    private static boolean positioned(Element el) {
        return List.of("relative", "absolute", "fixed").contains(style(el, "position"));
    }

    /** elementFromPoint(x, y) in the document's view; none outside it. */
    static int getElementFromPoint(int d, int ptr, long x, long y) {
        Document doc = doc(d);
        return doc == null ? 0 : idOf(elementAt(doc, x, y));
    }

    /** The element at a point of the document's view (a mouse's, too); null outside it. */
    private static Element elementAt(Document doc, long x, long y) {
        Layout l = layout(doc);
        if (x < 0 || y < 0 || x >= l.viewWidth || y >= l.viewHeight)
            return null;
        long px = x + state(doc).scrollX;
        long py = y + state(doc).scrollY;
        Element hit = null;
        for (Element el : doc.getAllElements()) {
            int[] b = l.boxes.get(el);
            if (b != null && px >= b[0] && px < b[0] + b[2] && py >= b[1] && py < b[1] + b[3])
                hit = el;
        }
        return hit;
    }

    static void addScrollBarListener(int d, int ptr) {
        Document doc = doc(d);
        if (doc != null)
            state(doc).scrollListener = ptr;
    }

    static void documentScrollTo(int d, long x, long y) {
        Document doc = doc(d);
        if (doc != null)
            scrollTo(doc, x, y);
    }

    static void scrollElementIntoView(int e, boolean top) {
        Element el = element(e);
        Document doc = el == null ? null : pageDocument(el);
        Layout l = doc == null ? null : layout(doc);
        int[] box = l == null ? null : l.boxes.get(el);
        if (box == null)
            return;
        DomState s = state(doc);
        boolean seen = box[0] >= s.scrollX && box[0] + box[2] <= s.scrollX + l.viewWidth;
        scrollTo(doc, seen ? s.scrollX : box[0], top ? box[1] : box[1] + box[3] - l.viewHeight);
    }

    /** Scrolls within the document's size; a change is told to the listening browser. */
    private static void scrollTo(Document doc, long x, long y) {
        Layout l = layout(doc);
        DomState s = state(doc);
        final int nx = (int) Math.max(0, Math.min(x, l.width - l.viewWidth));
        final int ny = (int) Math.max(0, Math.min(y, l.height - l.viewHeight));
        if (nx == s.scrollX && ny == s.scrollY)
            return;
        s.scrollX = nx;
        s.scrollY = ny;
        final int ptr = s.scrollListener;
        final int d = idOf(doc);
        if (ptr != 0)
            callback(() -> NativeMozillaLibrary.onScrollChange(ptr, d, nx, ny));
    }

    // The flow layout

    private static final int BODY_MARGIN = 8;
    /** The room a scroll bar takes in the browser's window. */
    private static final int SCROLL_BAR = 16;
    private static final List<String> BLOCKS = List.of("html", "body", "div", "p", "h1", "h2",
            "h3", "h4", "h5", "h6", "ul", "ol", "li", "dl", "dt", "dd", "form", "table", "thead",
            "tbody", "tfoot", "tr", "td", "th", "caption", "pre", "blockquote", "hr", "center",
            "address", "fieldset", "legend", "section", "article", "header", "footer", "nav",
            "aside", "main", "figure", "figcaption", "frameset", "details", "summary", "menu");
    private static final List<String> HIDDEN = List.of("head", "script", "style", "title",
            "meta", "link", "base", "template", "noscript", "param", "datalist");
    private static final List<String> REPLACED = List.of("img", "input", "button", "select",
            "textarea", "iframe", "frame", "embed", "object", "applet", "canvas", "video");

    /** Boxes {left, top, width, height} in document coordinates, and the view's size. */
    static final class Layout {
        final Map<Node, int[]> boxes = new IdentityHashMap<>();
        final List<int[]> placed = new ArrayList<>();
        int viewWidth;
        int viewHeight;
        int width;
        int height;
        /** A character's width and a line's height, at the text zoom. */
        int charWidth;
        int lineHeight;
    }

    /** The line being filled in a block. */
    private static final class Flow {
        int left;
        int right;
        int x;
        int y;
        int line;
        boolean space;
        boolean pre;
    }

    /**
     * The document laid out in its view: its frame's box, or the browser's window less the
     * scroll bars it shows where the page overflows; text at the browser's text zoom.
     */
    private static Layout layout(Document doc) {
        Element frame = state(doc).frame;
        int[] box = frame == null ? null : layout(ownerOf(frame)).boxes.get(frame);
        Browser b = browserOf(doc);
        int zoom = b == null ? 100 : switches(b).textZoom;
        int width = box != null ? box[2] : frame == null && b != null ? b.width : 0;
        int height = box != null ? box[3] : frame == null && b != null ? b.height : 0;
        Layout l = layout(doc, width, height, zoom);
        if (frame == null && b != null && !b.offscreen && switches(b).scrollBars
                && (l.width > width || l.height > height))
            l = layout(doc, width - (l.height > height ? SCROLL_BAR : 0),
                    height - (l.width > width ? SCROLL_BAR : 0), zoom);
        return l;
    }

    private static Layout layout(Document doc, int viewWidth, int viewHeight, int zoom) {
        Layout l = new Layout();
        l.viewWidth = viewWidth;
        l.viewHeight = viewHeight;
        l.charWidth = CHAR_WIDTH * zoom / 100;
        l.lineHeight = LINE_HEIGHT * zoom / 100;
        Element root = doc.firstElementChild();
        if (root != null) {
            int h = block(l, root, 0, 0, l.viewWidth, false);
            put(l, root, new int[] {0, 0, l.viewWidth, Math.max(h, l.viewHeight)});
        }
        for (int[] r : l.placed) {
            l.width = Math.max(l.width, r[0] + r[2]);
            l.height = Math.max(l.height, r[1] + r[3]);
        }
        return l;
    }

    private static void put(Layout l, Node n, int[] box) {
        l.boxes.put(n, box);
        l.placed.add(box);
    }

    /** Lays out a block's content from (left, top); gives its height. */
    private static int block(Layout l, Element el, int left, int top, int width, boolean pre) {
        Flow f = new Flow();
        f.left = f.x = left;
        f.right = left + width;
        f.y = top;
        f.pre = pre || el.normalName().equals("pre");
        if (el.normalName().equals("tr"))
            return row(l, el, f);
        flow(l, el, f);
        newLine(f);
        return f.y - top;
    }

    /** A table row: its cells side by side, as high as the highest. */
    private static int row(Layout l, Element tr, Flow f) {
        List<Element> cells = new ArrayList<>();
        for (Element cell : tr.children())
            if (!hidden(cell))
                cells.add(cell);
        int height = 0;
        for (int i = 0; i < cells.size(); i++) {
            int w = (f.right - f.left) / cells.size();
            int[] box = {f.left + i * w, f.y, w, 0};
            box[3] = size(cells.get(i), "height", block(l, cells.get(i), box[0], f.y, w, f.pre));
            put(l, cells.get(i), box);
            height = Math.max(height, box[3]);
        }
        for (Element cell : cells)
            l.boxes.get(cell)[3] = height;
        return height;
    }

    private static void newLine(Flow f) {
        f.y += f.line;
        f.x = f.left;
        f.line = 0;
        f.space = false;
    }

    /** Places an inline box of the given size on the line, wrapping first if it is full. */
    private static int[] place(Layout l, Flow f, int w, int h) {
        int gap = f.space && f.x > f.left ? l.charWidth : 0;
        if (f.x > f.left && f.x + gap + w > f.right && !f.pre) {
            newLine(f);
            gap = 0;
        }
        int[] box = {f.x + gap, f.y, w, h};
        f.x += gap + w;
        f.line = Math.max(f.line, h);
        f.space = false;
        l.placed.add(box);
        return box;
    }

    private static void flow(Layout l, Element parent, Flow f) {
        for (Node n : parent.childNodes()) {
            if (n instanceof TextNode) {
                String text = ((TextNode) n).getWholeText();
                if (f.pre) {
                    String[] lines = text.split("\n", -1);
                    for (int i = 0; i < lines.length; i++) {
                        if (i > 0) {
                            f.line = Math.max(f.line, l.lineHeight);
                            newLine(f);
                        }
                        if (!lines[i].isEmpty())
                            place(l, f, lines[i].length() * l.charWidth, l.lineHeight);
                    }
                    continue;
                }
                for (String word : text.split("[ \t\n\r\f]", -1)) {
                    if (!word.isEmpty())
                        place(l, f, word.length() * l.charWidth, l.lineHeight);
                    f.space = true;
                }
                f.space = text.isEmpty() ? f.space : Character.isWhitespace(text.charAt(
                        text.length() - 1));
                continue;
            }
            if (!(n instanceof Element) || hidden((Element) n))
                continue;
            Element el = (Element) n;
            String display = style(el, "display");
            if (el.normalName().equals("br")) {
                f.line = Math.max(f.line, l.lineHeight);
                newLine(f);
            } else if (display.equals("block") || !display.equals("inline")
                    && BLOCKS.contains(el.normalName())) {
                newLine(f);
                int margin = el.normalName().equals("body") ? BODY_MARGIN : 0;
                int w = size(el, "width", f.right - f.left - 2 * margin);
                int[] box = {f.left + margin, f.y + margin, w, 0};
                box[3] = size(el, "height", block(l, el, box[0], box[1], w, f.pre));
                put(l, el, box);
                f.y = box[1] + box[3] + margin;
            } else if (REPLACED.contains(el.normalName())) {
                int[] natural = naturalSize(l, el);
                l.boxes.put(el, place(l, f, size(el, "width", natural[0]),
                        size(el, "height", natural[1])));
            } else {
                int from = l.placed.size();
                int[] box = {f.x, f.y, 0, 0};
                flow(l, el, f);
                for (int k = from; k < l.placed.size(); k++)
                    box = k == from ? l.placed.get(k).clone() : union(box, l.placed.get(k));
                l.boxes.put(el, box);
            }
        }
    }

    private static int[] union(int[] a, int[] b) {
        int left = Math.min(a[0], b[0]);
        int top = Math.min(a[1], b[1]);
        return new int[] {left, top, Math.max(a[0] + a[2], b[0] + b[2]) - left,
            Math.max(a[1] + a[3], b[1] + b[3]) - top};
    }

    private static boolean hidden(Element el) {
        return HIDDEN.contains(el.normalName()) || el.hasAttr("hidden")
                || isInput(el, "hidden") || style(el, "display").equals("none");
    }

    /** The size of a replaced element given no size of its own (a made image's, its own). */
    private static int[] naturalSize(Layout l, Element el) {
        String type = inputType(el);
        BufferedImage image = images.get(el.attr("src"));
        if (image != null && (el.normalName().equals("img") || "image".equals(type)))
            return new int[] {image.getWidth(), image.getHeight()};
        if (el.normalName().equals("img") || "image".equals(type))
            return new int[] {el.attr("alt").length() * l.charWidth,
                el.attr("alt").isEmpty() ? 0 : l.lineHeight};
        if ("checkbox".equals(type) || "radio".equals(type))
            return new int[] {13, 13};
        if (isButton(el))
            return new int[] {(el.normalName().equals("button") ? el.text() : el.attr("value"))
                .length() * l.charWidth + 16, l.lineHeight + 6};
        if (el.normalName().equals("textarea"))
            return new int[] {number(el.attr("cols"), 20) * l.charWidth,
                number(el.attr("rows"), 2) * l.lineHeight};
        if (el.normalName().equals("select")) {
            int longest = 0;
            for (Element option : el.select("option"))
                longest = Math.max(longest, option.text().length());
            return new int[] {longest * l.charWidth + 24, l.lineHeight + 4};
        }
        if (type != null)
            return new int[] {number(el.attr("size"), 20) * l.charWidth + 4, l.lineHeight + 4};
        return new int[] {300, 150};
    }

    /** A length in pixels from the style, else from the attribute of that name. */
    private static int size(Element el, String property, int otherwise) {
        String v = style(el, property);
        v = v.endsWith("px") ? v.substring(0, v.length() - 2) : v;
        return number(v.isEmpty() ? el.attr(property) : v, otherwise);
    }

    /** A property of the element's style attribute, in lower case, or "". */
    private static String style(Element el, String property) {
        String value = item(el.attr("style"), ";", ':', property);
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    // Natives: ranges

    static int createRange(int d) {
        Document doc = doc(d);
        return doc == null ? 0 : idOf(new DomRange(doc, 0));
    }

    /** The range; offsets left past a node's end by a later change are brought back. */
    private static DomRange range(int r) {
        DomRange range = objectOf(r, DomRange.class);
        if (range != null) {
            range.startOffset = Math.min(range.startOffset, length(range.startNode));
            range.endOffset = Math.min(range.endOffset, length(range.endNode));
            setBoundary(range, true, range.startNode, range.startOffset);
        }
        return range;
    }

    static String rangeToString(int r) {
        DomRange range = range(r);
        return range == null ? "" : rangeText(range);
    }

    static int getRangeStartOffset(int r) {
        DomRange range = range(r);
        return range == null ? 0 : range.startOffset;
    }

    static int getRangeEndOffset(int r) {
        DomRange range = range(r);
        return range == null ? 0 : range.endOffset;
    }

    static int getRangeStartContainer(int r) {
        DomRange range = range(r);
        return range == null ? 0 : idOf(range.startNode);
    }

    static int getRangeEndContainer(int r) {
        DomRange range = range(r);
        return range == null ? 0 : idOf(range.endNode);
    }

    static int getRangeAncestorContainer(int r) {
        DomRange range = range(r);
        return range == null ? 0 : idOf(commonAncestor(range.startNode, range.endNode));
    }

    static void collapseRange(int r, boolean toStart) {
        DomRange range = range(r);
        if (range != null)
            setBoundary(range, !toStart, toStart ? range.startNode : range.endNode,
                    toStart ? range.startOffset : range.endOffset);
    }

    static void setRangeStart(int r, int n, int offset) {
        boundary(r, true, node(n), offset);
    }

    static void setRangeEnd(int r, int n, int offset) {
        boundary(r, false, node(n), offset);
    }

    static void setRangeStartBefore(int r, int n) {
        beside(r, true, node(n), 0);
    }

    static void setRangeStartAfter(int r, int n) {
        beside(r, true, node(n), 1);
    }

    static void setRangeEndBefore(int r, int n) {
        beside(r, false, node(n), 0);
    }

    static void setRangeEndAfter(int r, int n) {
        beside(r, false, node(n), 1);
    }

    static void deleteRangeContents(int r) {
        DomRange range = range(r);
        if (range != null)
            deleteContents(range);
    }

    static void surroundRangeContents(int r, int e) {
        DomRange range = range(r);
        Element el = element(e);
        if (range != null && el != null && !(el instanceof Document))
            surroundContents(range, el);
    }

    private static void beside(int r, boolean start, Node n, int after) {
        if (n != null && n.parent() != null)
            boundary(r, start, n.parent(), n.siblingIndex() + after);
    }

    /** Sets a boundary point; an offset past the node's length is refused. */
    private static void boundary(int r, boolean start, Node n, int offset) {
        DomRange range = range(r);
        if (range != null && n != null && offset >= 0 && offset <= length(n))
            setBoundary(range, start, n, offset);
    }

    /** Sets a boundary point; the other one follows it where the range would be reversed. */
    private static void setBoundary(DomRange range, boolean start, Node n, int offset) {
        if (start) {
            range.startNode = n;
            range.startOffset = offset;
        } else {
            range.endNode = n;
            range.endOffset = offset;
        }
        if (range.startNode.root() != range.endNode.root() || compare(range.startNode,
                range.startOffset, range.endNode, range.endOffset) > 0) {
            if (start) {
                range.endNode = n;
                range.endOffset = offset;
            } else {
                range.startNode = n;
                range.startOffset = offset;
            }
        }
    }

    /** Splits a text node at the offset (its end too); gives the new node after it. */
    private static TextNode split(TextNode text, int offset) {
        if (offset < text.getWholeText().length())
            return text.splitText(offset);
        TextNode rest = new TextNode("");
        text.after(rest);
        return rest;
    }

    private static boolean isText(Node n) {
        return n instanceof TextNode || n instanceof DataNode;
    }

    private static String data(Node n) {
        return n instanceof TextNode ? ((TextNode) n).getWholeText()
                : ((DataNode) n).getWholeData();
    }

    private static void setData(Node n, String s) {
        if (n instanceof TextNode)
            ((TextNode) n).text(s);
        else
            ((DataNode) n).setWholeData(s);
    }

    private static int length(Node n) {
        return isText(n) ? data(n).length() : n.childNodeSize();
    }

    private static boolean isInclusiveAncestor(Node a, Node n) {
        for (; n != null; n = n.parent())
            if (n == a)
                return true;
        return false;
    }

    private static Node commonAncestor(Node a, Node b) {
        for (Node n = a; n != null; n = n.parent())
            if (isInclusiveAncestor(n, b))
                return n;
        return null;
    }

    /** Negative, 0 or positive as point (a, ao) is before, at or after point (b, bo). */
    private static int compare(Node a, int ao, Node b, int bo) {
        List<Integer> pa = path(a, ao);
        List<Integer> pb = path(b, bo);
        for (int i = 0; i < Math.min(pa.size(), pb.size()); i++)
            if (!pa.get(i).equals(pb.get(i)))
                return Integer.compare(pa.get(i), pb.get(i));
        return Integer.compare(pa.size(), pb.size());
    }

    /** The child indices from the root down to the node, then the offset. */
    private static List<Integer> path(Node n, int offset) {
        ArrayDeque<Integer> path = new ArrayDeque<>();
        path.add(offset);
        for (; n.parent() != null; n = n.parent())
            path.addFirst(n.siblingIndex());
        return new ArrayList<>(path);
    }

    private static String rangeText(DomRange r) {
        if (r.startNode == r.endNode && isText(r.startNode))
            return data(r.startNode).substring(r.startOffset, r.endOffset);
        StringBuilder s = new StringBuilder();
        Node top = commonAncestor(r.startNode, r.endNode);
        if (top != null)
            text(top, r, s);
        return s.toString();
    }

    /** The text of the text nodes in the range, cut at its ends. */
    private static void text(Node n, DomRange r, StringBuilder s) {
        if (isText(n)) {
            String d = data(n);
            if (n != r.startNode && compare(n, 0, r.startNode, r.startOffset) < 0
                    || n != r.endNode && compare(n, d.length(), r.endNode, r.endOffset) > 0)
                return;
            s.append(d, n == r.startNode ? r.startOffset : 0, n == r.endNode ? r.endOffset
                    : d.length());
            return;
        }
        for (Node c : n.childNodes())
            text(c, r, s);
    }

    /** The nodes wholly in the range (not their descendants). */
    private static void contained(Node n, DomRange r, List<Node> out) {
        for (int i = 0; i < n.childNodeSize(); i++) {
            if (compare(r.startNode, r.startOffset, n, i) <= 0
                    && compare(n, i + 1, r.endNode, r.endOffset) <= 0)
                out.add(n.childNode(i));
            else
                contained(n.childNode(i), r, out);
        }
    }

    /** Removes what is in the range and collapses it where it was. */
    private static void deleteContents(DomRange r) {
        Node sc = r.startNode;
        Node ec = r.endNode;
        if (sc == ec && r.startOffset == r.endOffset)
            return;
        if (sc == ec && isText(sc)) {
            String d = data(sc);
            setData(sc, d.substring(0, r.startOffset) + d.substring(r.endOffset));
            r.endOffset = r.startOffset;
            return;
        }
        Node at = sc;
        int offset = r.startOffset;
        if (!isInclusiveAncestor(sc, ec)) {
            while (!isInclusiveAncestor(at.parent(), ec))
                at = at.parent();
            offset = at.siblingIndex() + 1;
            at = at.parent();
        }
        List<Node> gone = new ArrayList<>();
        contained(commonAncestor(sc, ec), r, gone);
        for (Node n : gone)
            n.remove();
        if (isText(sc))
            setData(sc, data(sc).substring(0, r.startOffset));
        if (isText(ec))
            setData(ec, data(ec).substring(r.endOffset));
        r.startNode = r.endNode = at;
        r.startOffset = r.endOffset = offset;
    }

    /**
     * Puts what is in the range into the element, which takes its place, and selects the
     * element. Refused where the range cuts an element (only text may be cut).
     */
    private static void surroundContents(DomRange r, Element wrapper) {
        Node sc = r.startNode;
        Node ec = r.endNode;
        Node top = commonAncestor(sc, ec);
        if (top == null || top instanceof Document || isInclusiveAncestor(wrapper, top)
                || sc != top && !(sc instanceof TextNode && sc.parent() == top)
                || ec != top && !(ec instanceof TextNode && ec.parent() == top)
                || top instanceof DataNode || top instanceof TextNode && top.parent() == null)
            return;
        List<Node> inside = new ArrayList<>();
        Element parent;
        int index;
        if (top instanceof TextNode) {
            TextNode middle = split((TextNode) sc, r.startOffset);
            split(middle, r.endOffset - r.startOffset);
            inside.add(middle);
            parent = middle.parent();
            index = middle.siblingIndex();
        } else {
            parent = (Element) top;
            int from = r.startOffset;
            int to = r.endOffset;
            if (sc != top) {
                from = split((TextNode) sc, r.startOffset).siblingIndex();
                to += ec == top ? 1 : 0;
            }
            if (ec != top) {
                split((TextNode) ec, r.endOffset);
                to = ec.siblingIndex() + 1;
            }
            inside.addAll(parent.childNodes().subList(from, to));
            index = from;
        }
        wrapper.remove();
        wrapper.empty();
        parent.insertChildren(inside.isEmpty() ? index : inside.get(0).siblingIndex(), wrapper);
        wrapper.appendChildren(inside);
        r.startNode = r.endNode = parent;
        r.startOffset = wrapper.siblingIndex();
        r.endOffset = r.startOffset + 1;
    }

    // ------------------------------------------------------------------
    // Calling back. As with a native engine, an exception thrown by the
    // Java side is reported and cleared, and the engine goes on.
    // ------------------------------------------------------------------

    interface Call<T> {
        T call();
    }

    static void callback(Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    static <T> T call(Call<T> c) {
        try {
            return c.call();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    private static void onBeforeNavigate(int ptr, String url, String post, String headers,
            String frame) {
        callback(() -> NativeMozillaLibrary.onBeforeNavigate(ptr, url, post, headers, frame,
                true));
    }

    /** True when the load is blocked. */
    private static boolean onLoadIntercept(int ptr, String url) {
        Boolean blocked = call(() -> NativeMozillaLibrary.onLoadIntercept(ptr, url));
        return blocked != null && blocked.booleanValue();
    }
}
