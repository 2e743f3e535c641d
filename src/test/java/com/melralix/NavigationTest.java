/*
 * Runs each test against a loopback HTTP server started fresh on a free port. The server records
 * every request in hits and answers with a page titled by the path and by how often that path has
 * been asked for. Tests drive the canvas through loads, POSTs, loadHTML, stop, reload, back and
 * forward, and URL blocking. They then compare the server's hits, the canvas's URL and title, and
 * the event lines that record collects, often as exact ordered lists. A /slow request is held on
 * two latches so a test can keep a response open while it acts.
 */
package com.melralix;

import static com.melralix.BrowserFixture.loadAndWait;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.event.BrowserAdapter;
import com.melralix.event.BrowserEvent;
import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Navigation, history, browser and network events of a canvas, against a server of its own. */
class NavigationTest {

	/** A request as the server received it. */
	record Hit(String method, String path, String host, String body) {
	}

	private HttpServer server;
	/**
	 * Appended to by server pool threads and read by the test thread; JUnit makes a new instance
	 * per test, so each test starts with an empty list.
	 */
	private final List<Hit> hits = new CopyOnWriteArrayList<>();
	/**
	 * Opens once a /slow request has been recorded and is parked.
	 */
	private final CountDownLatch slowArrived = new CountDownLatch(1);
	/**
	 * Lets parked /slow handlers answer; it is opened by a test or by stopServer.
	 */
	private final CountDownLatch slowRelease = new CountDownLatch(1);

	/** Serves every path: its title is the path and how often it was asked for; /missing* is 404. */
	@BeforeEach
	void startServer() throws Exception {
		// Port 0 asks the system for a free port and backlog 0 for its default; url reads the
		// chosen port back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A cached pool lets a parked /slow handler wait without holding up other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Recorded before any wait, so a parked /slow request is already in hits; the body is
			// read in full as UTF-8.
			hits.add(new Hit(exchange.getRequestMethod(), path,
					exchange.getRequestHeaders().getFirst("Host"),
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			if (path.equals("/slow")) {
				slowArrived.countDown();
				try {
					slowRelease.await(30, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			// The count includes this request, so the first /r is titled '/r #1' and a reload
			// gives '/r #2'.
			long n = hits.stream().filter(h -> h.path().equals(path)).count();
			byte[] page = ("<html><head><title>" + path + " #" + n + "</title></head><body>"
					+ exchange.getRequestMethod() + "</body></html>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
			// Echoes the path so a test can find it among the response headers that the event
			// reports.
			exchange.getResponseHeaders().add("X-Served", path);
			// Paths starting with /missing get 404 with the same kind of page; all other paths get
			// 200.
			exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
	}

	@AfterEach
	void stopServer() {
		// Opening the latch first lets a parked /slow handler finish instead of waiting out its 30
		// seconds.
		slowRelease.countDown();
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private List<String> paths() {
		return hits.stream().map(Hit::path).collect(Collectors.toList());
	}

	/** Records what the browser and network listeners hear, one line an event. */
	private static List<String> record(IBrowserCanvas browser, List<NetworkEvent> responses) {
		List<String> heard = new CopyOnWriteArrayList<>();
		browser.addBrowserListener(new BrowserAdapter() {
			public void onBeforeNavigate(BrowserEvent e) {
				// POST data is appended after a space, e.g. the /q URL followed by ' x=1&y=2'.
				heard.add("before " + e.getURL() + (e.getPOSTData() == null ? "" : " " + e.getPOSTData()));
			}

			public void onURLChange(BrowserEvent e) {
				heard.add("url " + e.getURL());
			}

			public void onTitleChange(BrowserEvent e) {
				heard.add("title " + e.getTitle());
			}

			public void onNavigationCancelled(BrowserEvent e) {
				heard.add("cancelled");
			}
		});
		browser.addNetworkListener(new NetworkAdapter() {
			public void onDocumentLoad(NetworkEvent e) {
				heard.add("load");
			}

			public void onDocumentComplete(NetworkEvent e) {
				heard.add("complete");
			}

			public void onNetworkStatus(NetworkEvent e) {
				heard.add("status " + e.getStatus());
			}

			public void onNetworkError(NetworkEvent e) {
				heard.add("error " + e.getFailure());
			}

			public void onProgressChange(NetworkEvent e) {
				// Logs only whether current equals maximum, e.g. 'progress true'.
				heard.add("progress " + (e.getCurrentProgress() == e.getMaximumProgress()));
			}

			public void onHTTPResponse(NetworkEvent e) {
				heard.add("response " + e.getStatus() + " " + e.getStatusText());
				// The event is kept so its headers can be read after the load.
				responses.add(e);
			}
		});
		return heard;
	}

	@Test
	void loadUrlFetchesOverHttpAndTheListenersHearTheLoadInOrder() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		List<NetworkEvent> responses = new CopyOnWriteArrayList<>();
		List<String> heard = record(browser, responses);
		String a = url("/a");

		loadAndWait(browser, () -> browser.loadURL(a));

		// Compared exactly, so one extra, missing or reordered event fails; '/a #1' is the
		// server's first answer for /a.
		assertEquals(List.of("before " + a, "load", "status " + NetworkEvent.STATUS_NEGOTIATING,
				"response 200 OK", "url " + a, "status " + NetworkEvent.STATUS_TRANSFERRING,
				"progress true", "title /a #1", "complete"), heard);
		// Lowercased first, since the reported header name may differ in case from 'X-Served'.
		assertTrue(responses.get(0).getResponseHeaders().toLowerCase().contains("x-served: /a"));
		assertTrue(responses.get(0).getRequestHeaders().contains("Host: " + hits.get(0).host()));
		assertEquals("/a #1", browser.getTitle());

		URL b = new URL(url("/b"));
		loadAndWait(browser, () -> browser.loadURL(b));
		assertEquals(b.toString(), browser.getURL());
		assertEquals("/b #1", browser.getTitle());
	}

	@Test
	void postFormsSendTheirBody() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		List<String> heard = record(browser, new CopyOnWriteArrayList<>());

		// The five-argument loadURL sends a POST when given a byte body and a GET when given null,
		// as hits shows.
		loadAndWait(browser, () -> browser.loadURL(0, url("/p"), "a=1".getBytes(), null, null));
		loadAndWait(browser, () -> browser.httpPOST(url("/q"), "x=1&y=2"));
		loadAndWait(browser, () -> browser.loadURL(0, url("/g"), null, null, null));

		// All requests carry one Host, so the first hit's value stands for each; the GET has an
		// empty body.
		assertEquals(List.of(new Hit("POST", "/p", hits.get(0).host(), "a=1"),
				new Hit("POST", "/q", hits.get(0).host(), "x=1&y=2"),
				new Hit("GET", "/g", hits.get(0).host(), "")), hits);
		assertTrue(heard.contains("before " + url("/q") + " x=1&y=2"), heard.toString());
		assertEquals("/g #1", browser.getTitle());
	}

	@Test
	void filePostSendsTheFileContent() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		File file = File.createTempFile("upload", ".txt");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "file content");

		// Each overload sends a body that names the file and ends with its content.
		loadAndWait(browser, () -> browser.httpPOST(url("/f"), file, "upload"));
		loadAndWait(browser, () -> browser.httpPOST(url("/t"), file, "upload", "text/plain"));

		assertEquals(List.of("/f", "/t"), paths());
		for (Hit hit : hits) {
			assertEquals("POST", hit.method());
			assertTrue(hit.body().contains(file.getName()), hit.body());
			assertTrue(hit.body().endsWith("file content"), hit.body());
		}
	}

	@Test
	void loadHtmlShowsTheGivenContentAtItsBase() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		String base = url("/base/");
		File dir = Files.createTempDirectory("base").toFile();
		dir.deleteOnExit();

		// The string is shown at base: its title comes from the string, getURL reports base, and
		// the server is not asked.
		loadAndWait(browser, () -> browser.loadHTML("<title>from a string</title>", base));
		assertEquals("from a string", browser.getTitle());
		assertEquals(base, browser.getURL());

		loadAndWait(browser, () -> browser.loadHTML("<title>from bytes</title>".getBytes(),
				dir.getPath() + "/"));
		assertEquals("from bytes", browser.getTitle());
		assertEquals("file://" + dir.toURI().getRawPath(), browser.getURL());

		// a stream whose content comes in two pieces: available() tells of the first alone
		loadAndWait(browser, () -> browser.loadHTML(new SequenceInputStream(
				new ByteArrayInputStream("<title>from a ".getBytes()),
				new ByteArrayInputStream("stream</title>".getBytes())), base));
		// 'from a stream' joins both pieces, so reading went on past the first available() count.
		assertEquals("from a stream", browser.getTitle());
		// None of the three loads reaches the server, even the two with an http base.
		assertTrue(hits.isEmpty());
	}

	@Test
	void stopLoadDropsTheLoadAskedForBeforeIt() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		CountDownLatch slowDone = new CountDownLatch(1);
		browser.addNetworkListener(new NetworkAdapter() {
			public void onDocumentComplete(NetworkEvent e) {
				slowDone.countDown();
			}
		});
		// Not awaited; the latch confirms the /slow handler is parked before the next load is
		// asked for.
		browser.loadURL(url("/slow"));
		assertTrue(slowArrived.await(30, TimeUnit.SECONDS));

		// stopLoad drops /dropped before it is sent, as paths() later shows, while /slow still
		// completes once released.
		browser.loadURL(url("/dropped"));
		browser.stopLoad();
		slowRelease.countDown();
		// Waiting for /slow to complete keeps its late event apart from the /after load.
		assertTrue(slowDone.await(30, TimeUnit.SECONDS));
		loadAndWait(browser, () -> browser.loadURL(url("/after")));

		assertEquals(List.of("/slow", "/after"), paths());
		assertEquals(url("/after"), browser.getURL());
	}

	@Test
	void reloadFetchesThePageAgain() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		loadAndWait(browser, () -> browser.loadURL(url("/r")));
		assertEquals("/r #1", browser.getTitle());

		loadAndWait(browser, () -> browser.reload(0));

		// '/r #2' means the server saw /r a second time.
		assertEquals("/r #2", browser.getTitle());
		assertEquals(url("/r"), browser.getURL());
	}

	@Test
	void backAndForwardWalkTheSessionHistory() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		assertFalse(browser.canGoBack());
		assertFalse(browser.canGoForward());
		loadAndWait(browser, () -> browser.loadURL(url("/a")));
		assertFalse(browser.canGoBack());
		loadAndWait(browser, () -> browser.loadURL(url("/b")));
		assertTrue(browser.canGoBack());
		assertFalse(browser.canGoForward());

		loadAndWait(browser, browser::goBack);
		assertEquals(url("/a"), browser.getURL());
		// The title is still '/a #1', and paths() below shows no second /a, so going back did not
		// fetch the page again.
		assertEquals("/a #1", browser.getTitle());
		assertTrue(browser.canGoForward());

		loadAndWait(browser, browser::goForward);
		assertEquals(url("/b"), browser.getURL());
		assertFalse(browser.canGoForward());

		loadAndWait(browser, () -> browser.loadURL(url("/c")));
		loadAndWait(browser, browser::goBack);
		// Loading /d from /b clears the forward entry /c, so going forward is no longer possible.
		loadAndWait(browser, () -> browser.loadURL(url("/d")));
		assertFalse(browser.canGoForward());
		assertEquals(List.of("/a", "/b", "/c", "/d"), paths());
	}

	@Test
	void historyKeepsEachVisitedPageOnceNewestFirst() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		for (String path : new String[] {"/a", "/b", "/a"})
			loadAndWait(browser, () -> browser.loadURL(url(path)));

		History history = browser.getHistory();
		// /a, visited twice, is kept once and newest first, ahead of /b.
		assertEquals(2, history.length());
		assertEquals(url("/a"), history.getPageAt(0).getURL());
		assertEquals(url("/b"), history.getPageAt(1).getURL());
	}

	@Test
	void missingPageAndRefusedConnection() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		List<String> heard = record(browser, new CopyOnWriteArrayList<>());
		String missing = url("/missing");

		loadAndWait(browser, () -> browser.loadURL(missing));
		// A 404 arrives as a response, not as a network error, and its URL becomes current.
		assertTrue(heard.contains("response 404 Not Found"), heard.toString());
		assertFalse(heard.stream().anyMatch(s -> s.startsWith("error")), heard.toString());
		assertEquals(missing, browser.getURL());

		int closedPort;
		// The port is bound and then closed again, so very likely nothing listens on it and the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		heard.clear();
		loadAndWait(browser, () -> browser.loadURL("http://127.0.0.1:" + closedPort + "/"));
		// A refused connection yields no response, URL or title events. The navigation is
		// cancelled and still completes, and the 404 URL stays current.
		assertEquals(List.of("before http://127.0.0.1:" + closedPort + "/", "load",
				"status " + NetworkEvent.STATUS_NEGOTIATING, "error " + NetworkEvent.FAILED_CONNECT,
				"cancelled", "complete"), heard);
		assertEquals(missing, browser.getURL());
	}

	@Test
	void blockedUrlIsNotLoadedAndItsListenerIsTold() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		String blocked = url("/blocked");
		List<String> intercepted = new CopyOnWriteArrayList<>();
		browser.addBrowserListener(new BrowserAdapter() {
			public void onLoadIntercept(BrowserEvent e) {
				intercepted.add(e.getURL() + " " + e.getBlockLoad());
			}
		});
		browser.addBlockedURL(blocked);
		browser.addBlockedURL(url("/other"));

		// Not awaited; the intercept log shows this URL with block true and /a with false, and the
		// server never sees it.
		browser.loadURL(blocked);
		loadAndWait(browser, () -> browser.loadURL(url("/a")));
		assertEquals(List.of(blocked + " true", url("/a") + " false"), intercepted);
		assertEquals(url("/a"), browser.getURL());

		// Once unblocked, the same URL loads and reaches the server.
		browser.removeBlockedURL(blocked);
		loadAndWait(browser, () -> browser.loadURL(blocked));
		assertEquals(blocked, browser.getURL());
		assertEquals(List.of("/a", "/blocked"), paths());
	}

	@Test
	void headerListenerHearsEachRequestBeforeItIsSent() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		List<String> heard = new CopyOnWriteArrayList<>();
		browser.addNetworkListener(new NetworkAdapter() {
			public void onHTTPInterceptHeaders(NetworkEvent e) {
				// hits.size() is read inside the listener, so 0 shows that the headers event runs
				// before the server receives the request.
				heard.add(e.getURL() + " " + e.getMutableRequestHeaders().getHeader("Host").getValue()
						+ " " + hits.size());
			}
		});

		loadAndWait(browser, () -> browser.loadURL(url("/h")));

		assertEquals(1, heard.size());
		assertTrue(heard.get(0).startsWith(url("/h") + " " + hits.get(0).host()), heard.toString());
		assertTrue(heard.get(0).endsWith(" 0"), heard.toString());
		assertEquals("/h #1", browser.getTitle());
	}
}
