/*
 * Checks browser settings by their effect on the next page load. Before all tests, an origin HTTP
 * server answers a fixed set of paths and writes what it saw into the page title. A proxy server
 * titles each page with the URL and user it was asked for, and secureUrl makes an HTTPS server
 * with a fresh certificate when first needed. Each test spawns a browser, changes a setting, loads
 * through load, which reports network errors, then reads the title or counters. Finally blocks put
 * cookies, proxy and certificate state back.
 */
package com.melralix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;
import com.melralix.event.PromptEvent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Cookies, proxy, preferences, certificates and switches, seen in the loads that follow. */
class SettingsTest {

	private static HttpServer origin;
	private static HttpServer proxy;
	/**
	 * Stays null until secureUrl first runs, which is why stop checks for it.
	 */
	private static HttpsServer secure;
	/**
	 * Set by secureUrl and imported into browsers by the certificate tests.
	 */
	private static X509Certificate certificate;
	/**
	 * Counts every fetch of /pic.png over the whole run, so the image test compares against the
	 * value it read first.
	 */
	private static final AtomicInteger pictures = new AtomicInteger();
	/**
	 * Volatile because tests set it while the proxy's handler thread reads it.
	 */
	private static volatile boolean proxyWantsAuth;

	@BeforeAll
	static void servers() throws IOException {
		origin = server(e -> {
			switch (e.getRequestURI().getPath()) {
			case "/set":
				e.getResponseHeaders().add("Set-Cookie", "a=1; Path=/");
				reply(e, 200, "text/html", "<title>set</title>");
				break;
			case "/echo":
				String cookie = e.getRequestHeaders().getFirst("Cookie");
				// Titles the page with the Cookie header exactly as sent, or "none" when there is
				// none.
				reply(e, 200, "text/html", "<title>" + (cookie == null ? "none" : cookie) + "</title>");
				break;
			case "/images":
				reply(e, 200, "text/html", "<title>images</title><img src=\"" + at("localhost", "/pic.png") + "\">");
				break;
			case "/pic.png":
				pictures.incrementAndGet();
				e.getResponseHeaders().add("Set-Cookie", "t=1; Path=/");
				// Empty body, which reply sends with length -1.
				reply(e, 200, "image/png", "");
				break;
			case "/proxy.pac":
				reply(e, 200, "application/x-ns-proxy-autoconfig", "function FindProxyForURL(url, host) {"
						+ " return shExpMatch(host, '*.test') ? 'PROXY 127.0.0.1:" + proxy.getAddress().getPort()
						+ "; DIRECT' : 'DIRECT'; }");
				break;
			default:
				reply(e, 200, "text/html", "<title>origin</title>");
			}
		});
		proxy = server(e -> {
			String auth = e.getRequestHeaders().getFirst("Proxy-Authorization");
			// With auth wanted and no credentials, answers 407 with a Basic challenge so the
			// browser must authenticate.
			if (proxyWantsAuth && auth == null) {
				e.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"test\"");
				reply(e, 407, "text/html", "<title>refused</title>");
			} else {
				// Drops the 6-character "Basic " prefix and decodes the rest; of user:password
				// only the user is kept, so user melra adds " melra".
				String user = auth == null ? "" : " " + new String(Base64.getDecoder().decode(
						auth.substring(6)), UTF_8).split(":")[0];
				reply(e, 200, "text/html", "<title>proxy " + e.getRequestURI() + user + "</title>");
			}
		});
	}

	@AfterAll
	static void stop() {
		origin.stop(0);
		proxy.stop(0);
		if (secure != null)
			secure.stop(0);
	}

	@Test
	void cookiesSetByAResponseGoBackWithTheNextRequest() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		try {
			// /set stores a=1, b=2 is added through the browser and c=3 through the document.
			// /echo then shows all three in that order, and Path=/ makes them apply to /other too.
			load(browser, at("/set"));
			assertEquals("a=1", browser.getCookie());
			assertEquals("a=1", browser.getDocument().getCookie());
			browser.setCookie(at("/"), "b=2");
			browser.getDocument().putCookie("c=3");
			load(browser, at("/echo"));
			assertEquals("a=1; b=2; c=3", browser.getTitle());
			assertEquals("a=1; b=2; c=3", browser.getCookie(at("/other")));
			// After deleting, /echo gets no Cookie header and titles the page "none".
			browser.deleteCookies();
			load(browser, at("/echo"));
			assertEquals("none", browser.getTitle());
		} finally {
			browser.deleteCookies();
		}
	}

	@Test
	void disabledCookiesAreNeitherKeptNorSent() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		try {
			load(browser, at("/set"));
			// The a=1 stored before disabling is not sent either.
			browser.disableCookies();
			assertFalse(browser.isCookiesEnabled());
			load(browser, at("/echo"));
			assertEquals("none", browser.getTitle());
			// Cookies set while disabled, by a response or by setCookie, are dropped, so after
			// re-enabling nothing is stored.
			browser.deleteCookies();
			load(browser, at("/set"));
			browser.setCookie("c=3");
			browser.enableCookies();
			assertTrue(browser.isCookiesEnabled());
			assertEquals("", browser.getCookie());
		} finally {
			browser.enableCookies();
			browser.deleteCookies();
		}
	}

	@Test
	void onlyTheOriginatingServerSetsCookiesInModeTwo() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		try {
			browser.setCookieMode(IMozillaBrowserCanvas.COOKIE_ACCEPT_FROM_ORIGINATING_SERVER);
			load(browser, at("/images"));
			assertEquals("", browser.getCookie(at("localhost", "/")));
			load(browser, at("/set"));
			assertEquals("a=1", browser.getCookie());
			browser.setCookieMode(IMozillaBrowserCanvas.COOKIE_ACCEPT_ALL);
			load(browser, at("/images"));
			assertEquals("t=1", browser.getCookie(at("localhost", "/")));
		} finally {
			browser.setCookieMode(IMozillaBrowserCanvas.COOKIE_ACCEPT_ALL);
			browser.deleteCookies();
		}
	}

	@Test
	void httpLoadsGoThroughTheProxyUnlessBypassedOrDisabled() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		// The bypass list is saved first and restored in the finally.
		String bypasses = browser.getProxyBypasses();
		try {
			useProxy(browser);
			load(browser, "http://site.test/page");
			assertEquals("proxy http://site.test/page", browser.getTitle());
			load(browser, at("/"));
			assertEquals("origin", browser.getTitle(), "127.0.0.1 is bypassed at first: " + bypasses);
			browser.setProxyBypasses(".test");
			assertEquals(".test", browser.getProxyBypasses());
			load(browser, at("/"));
			assertEquals("proxy " + at("/"), browser.getTitle());
			browser.disableProxy();
			load(browser, at("/"));
			assertEquals("origin", browser.getTitle());
		} finally {
			browser.setProxyBypasses(bypasses);
			noProxy(browser);
		}
	}

	@Test
	void proxyAuthenticationAnswersTheProxysChallenge() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		proxyWantsAuth = true;
		try {
			useProxy(browser);
			// Without credentials, the proxy's 407 page is what loads.
			load(browser, "http://site.test/a");
			assertEquals("refused", browser.getTitle());
			// Now the browser answers the challenge, and the proxy writes the decoded user name
			// into the title.
			browser.setProxyAuthentication("melra", "secret");
			load(browser, "http://site.test/a");
			assertEquals("proxy http://site.test/a melra", browser.getTitle());
		} finally {
			proxyWantsAuth = false;
			browser.setProxyAuthentication(null, null);
			noProxy(browser);
		}
	}

	@Test
	void anAutoconfigurationScriptChoosesTheProxyForEachUrl() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		try {
			browser.autoconfigureProxy(at("/proxy.pac"));
			load(browser, "http://site.test/b");
			assertEquals("proxy http://site.test/b", browser.getTitle());
			load(browser, at("/"));
			assertEquals("origin", browser.getTitle());
		} finally {
			noProxy(browser);
		}
	}

	@Test
	void preferencesKeepTheValueAndTypeTheyWereSetWith() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		// Each name is stored with the type of the value it was set with.
		browser.setPrefProperty("melralix.test.on", true);
		browser.setPrefProperty("melralix.test.count", 3);
		browser.setPrefProperty("melralix.test.name", "value");
		assertTrue(browser.getBoolPrefProperty("melralix.test.on"));
		assertEquals(3, browser.getIntPrefProperty("melralix.test.count"));
		assertEquals("value", browser.getStringPrefProperty("melralix.test.name"));

		// Setting a string on an int preference leaves the int at 3, and reading a string
		// preference as an int gives 0. A boolean can still be set to false, and an unset name
		// reads as null.
		browser.setPrefProperty("melralix.test.count", "four");
		browser.setPrefProperty("melralix.test.on", false);
		assertEquals(3, browser.getIntPrefProperty("melralix.test.count"));
		assertEquals(0, browser.getIntPrefProperty("melralix.test.name"));
		assertFalse(browser.getBoolPrefProperty("melralix.test.on"));
		assertNull(browser.getStringPrefProperty("melralix.test.unset"));
	}

	@Test
	void imagesAreFetchedOnlyWhileImageLoadingIsOn() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		int before = pictures.get();
		try {
			// With images off, the page loads but /pic.png is never asked for; turning them on
			// adds exactly one fetch.
			browser.enableImageLoading(false);
			load(browser, at("/images"));
			assertEquals(before, pictures.get());
			browser.enableImageLoading(true);
			load(browser, at("/images"));
			assertEquals(before + 1, pictures.get());
		} finally {
			// The picture sets t=1, so cookies are cleared.
			browser.deleteCookies();
		}
	}

	@Test
	void scrollBarsTakeRoomOnlyWhileShownAndTextZoomChangesThePagesSize() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		// 100 paragraphs make the page taller than the view, so a vertical scroll bar takes some
		// of the canvas width.
		assertTrue(load(browser, BrowserFixture.page("<body>" + "<p>line</p>".repeat(100) + "</body>")));
		int width = browser.getCanvas().getWidth();
		assertTrue(browser.getScrollBarInfo().getCurrentWidth() < width);
		browser.showScrollBars(false);
		assertFalse(browser.isScrollBarsVisible());
		ScrollBarInfo info = browser.getScrollBarInfo();
		// Hidden bars leave the full canvas width.
		assertEquals(width, info.getCurrentWidth());

		// One step of text zoom in makes the page taller, and one step out returns it to the same
		// height.
		browser.increaseTextZoom();
		assertTrue(browser.getScrollBarInfo().getTotalHeight() > info.getTotalHeight());
		browser.decreaseTextZoom();
		assertEquals(info.getTotalHeight(), browser.getScrollBarInfo().getTotalHeight());
	}

	@Test
	void anImportedCertificateLetsTheEngineLoadItsServersPagesWhileTrusted() throws Exception {
		String url = secureUrl();
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		try {
			// The certificate is not yet known, so the load fails.
			assertFalse(load(browser, url));
			int count = browser.getCertificates().length;
			browser.importCertificate(certificate, true);
			// The name list shows the certificate's common name, and the count grows by one.
			assertTrue(List.of(browser.getCertificateNameList()).contains("Melralix Test"));
			assertEquals(count + 1, browser.getCertificates().length);
			assertTrue(load(browser, url));
			assertEquals("secure", browser.getTitle());
			// Once marked untrusted, the same certificate no longer lets the page load.
			browser.setCertificateTrust(certificate, false);
			assertFalse(load(browser, url));
			browser.deleteCertificate(certificate);
			assertFalse(List.of(browser.getCertificateNameList()).contains("Melralix Test"));
		} finally {
			// Deleting again in the finally covers a failure before the earlier delete.
			browser.deleteCertificate(certificate);
		}
	}

	@Test
	void enteringASecurePageIsToldUnlessTheHttpsDialogIsDisabled() throws Exception {
		String url = secureUrl();
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		List<Integer> prompts = new CopyOnWriteArrayList<>();
		browser.addPromptListener(e -> prompts.add(e.getDialogType()));
		try {
			browser.importCertificate(certificate, true);
			assertTrue(load(browser, url));
			// The first secure load raises exactly one AlertCheck prompt.
			assertEquals(List.of(PromptEvent.AlertCheck), prompts);
			browser.disableHTTPSDialog(true);
			assertTrue(browser.getdisableHTTPSDialog());
			assertFalse(browser.getHTTPSDialog());
			// A plain http page in between makes the next https load enter a secure page again. No
			// further prompt comes, so the count stays 1.
			load(browser, at("/"));
			assertTrue(load(browser, url));
			assertEquals(1, prompts.size());
		} finally {
			browser.disableHTTPSDialog(false);
			browser.deleteCertificate(certificate);
		}
	}

	private static void useProxy(IMozillaBrowserCanvas browser) {
		browser.setProxyProtocol(new ProxySetting(ProxySetting.PROTOCOL_HTTP, "127.0.0.1",
				proxy.getAddress().getPort()));
		browser.enableProxy();
	}

	private static void noProxy(IMozillaBrowserCanvas browser) {
		browser.disableProxy();
		// An empty ProxySetting clears the protocol setting after the proxy is off.
		browser.setProxyProtocol(new ProxySetting());
	}

	/** Loads the URL; true when it loaded without a network error. */
	private static boolean load(IBrowserCanvas browser, String url) throws InterruptedException {
		AtomicBoolean failed = new AtomicBoolean();
		NetworkAdapter errors = new NetworkAdapter() {
			public void onNetworkError(NetworkEvent e) {
				failed.set(true);
			}
		};
		// The listener is attached only for this one load and removed in the finally, so listeners
		// do not pile up on the browser.
		browser.addNetworkListener(errors);
		try {
			BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		} finally {
			browser.removeNetworkListener(errors);
		}
		return !failed.get();
	}

	private static String at(String path) {
		return at("127.0.0.1", path);
	}

	private static String at(String host, String path) {
		// Every URL points at the origin server's port; only the host varies.
		return "http://" + host + ":" + origin.getAddress().getPort() + path;
	}

	private static HttpServer server(HttpHandler handler) throws IOException {
		// Port 0 picks a free port and backlog 0 takes the system default; the single "/" context
		// receives every path.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}

	private static void reply(HttpExchange e, int status, String type, String text) throws IOException {
		byte[] body = text.getBytes(UTF_8);
		e.getResponseHeaders().set("Content-Type", type);
		// A length of -1 tells HttpExchange there is no body; otherwise the exact byte count is
		// sent.
		e.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		// Closing the body stream ends the exchange.
		try (OutputStream out = e.getResponseBody()) {
			out.write(body);
		}
	}

	/** An https server on 127.0.0.1 with a certificate of its own (keytool), made once. */
	private static synchronized String secureUrl() throws Exception {
		// Synchronized and guarded by the null check, so the keystore and server are made once and
		// then reused.
		if (secure == null) {
			File store = File.createTempFile("melralix", ".p12");
			// Only the unique temp name is kept. The file is removed so keytool creates the store
			// itself, and deleteOnExit removes it when the JVM ends.
			store.delete();
			store.deleteOnExit();
			char[] password = "secret".toCharArray();
			Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool")
					.toString(), "-genkeypair", "-alias", "site", "-keyalg", "RSA", "-validity", "2",
					"-dname", "CN=Melralix Test, O=Tests", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
					"-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
			// A non-zero exit means no keystore, so setup fails here.
			assertEquals(0, keytool.waitFor());
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(store)) {
				keys.load(in, password);
			}
			// The certificate under alias "site" is what tests import into the browser.
			certificate = (X509Certificate) keys.getCertificate("site");
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, password);
			SSLContext context = SSLContext.getInstance("TLS");
			// The server presents the generated key; the null trust managers and random source
			// take the defaults.
			context.init(managers.getKeyManagers(), null, null);
			secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			secure.setHttpsConfigurator(new HttpsConfigurator(context));
			// Every path on this server answers with the title "secure".
			secure.createContext("/", e -> reply(e, 200, "text/html", "<title>secure</title>"));
			secure.start();
		}
		return "https://127.0.0.1:" + secure.getAddress().getPort() + "/";
	}
}
