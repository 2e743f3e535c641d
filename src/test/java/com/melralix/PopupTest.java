/*
 * Checks how pages opened by script or by a link reach the host. An opener page is loaded first.
 * Then window.open either lets the engine show its own popup frame, which frameTitled finds by
 * title and IPopup closes, or hands the new browser to an onNewWindow listener that hosts it.
 * Callbacks are gathered in thread-safe lists and checked only after the AWT event queue has been
 * flushed.
 */
package com.melralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.dom.IDocument;
import com.melralix.event.WindowAdapter;
import com.melralix.event.WindowEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class PopupTest {

	@Test
	void windowOpenShowsThePageInAPopupWindowThatCloses() throws Exception {
		IMozillaBrowserCanvas browser = opener();
		String url = BrowserFixture.page("<html><head><title>Popup page</title></head></html>");

		// The script's boolean comes back as the string "true", so window.open returned a window.
		assertEquals("true", browser.executeScriptWithReturn(
				"window.open('" + url + "', 'p', 'width=300,height=200') != null"));

		Frame frame = frameTitled("Popup page");
		Dimension[] size = new Dimension[1];
		// Reads the size on the AWT event thread; the frame is expected to be 16 pixels wider and
		// 24 taller than the 300x200 the script asked for.
		EventQueue.invokeAndWait(() -> size[0] = frame.getSize());
		assertEquals(new Dimension(316, 224), size[0]);
		// The popup is the frame's first child, and closing it must also dispose of the frame.
		IPopup popup = (IPopup) frame.getComponent(0);
		assertTrue(popup.isPopup());
		popup.close();
		assertFalse(frame.isDisplayable());
	}

	@Test
	void windowListenerGetsTheNewWindowLoadsItAndHearsItsResizeAndDestroy() throws Exception {
		IMozillaBrowserCanvas browser = opener();
		List<String> heard = new CopyOnWriteArrayList<>();
		BlockingQueue<IBrowserCanvas> opened = new LinkedBlockingQueue<>();
		browser.addWindowListener(new WindowAdapter() {
			public void onNewWindow(WindowEvent e) {
				IBrowserCanvas popup = e.getPopupBrowser();
				popup.addWindowListener(new WindowAdapter() {
					public void onWindowResize(WindowEvent we) {
						heard.add("resize " + we.getWidth() + "x" + we.getHeight());
					}

					public void onWindowDestroy(WindowEvent we) {
						heard.add("destroy");
					}
				});
				// The listener must host the new canvas itself before handing it to the test
				// through the queue.
				Frame frame = new Frame();
				frame.add(popup.getCanvas(), BorderLayout.CENTER);
				frame.setSize(320, 240);
				frame.setVisible(true);
				opened.add(popup);
			}
		});

		browser.executeScript("window.open('', 'mine', 'width=320,height=240')");
		// Waits up to 30 seconds; poll gives null on timeout, which the next line reports.
		IBrowserCanvas popup = opened.poll(30, TimeUnit.SECONDS);
		assertNotNull(popup, "no new window");
		String url = BrowserFixture.page("<html><head><title>Own popup</title></head></html>");
		BrowserFixture.loadAndWait(popup, () -> popup.loadURL(url));
		assertEquals("Own popup", popup.getTitle());
		// The opener keeps its title, so the load went only to the popup.
		assertEquals("Opener", browser.getTitle());

		popup.executeScriptWithReturn("window.close()");
		// An empty task run with invokeAndWait returns only after events already posted to the AWT
		// queue are handled, so callbacks delivered there are in the list before it is checked.
		EventQueue.invokeAndWait(() -> { });
		// Exactly one resize, matching the 320x240 asked for, then the destroy, in that order.
		assertEquals(List.of("resize 320x240", "destroy"), heard);
	}

	@Test
	void popupsNotAllowedAreRefused() throws Exception {
		IMozillaBrowserCanvas browser = opener();
		List<WindowEvent> heard = new CopyOnWriteArrayList<>();
		browser.addWindowListener(new WindowAdapter() {
			public void onNewWindow(WindowEvent e) {
				heard.add(e);
			}
		});

		browser.allowPopups(false);

		assertFalse(browser.getAllowPopups());
		// With popups refused, window.open yields null, seen as the string "null", and no
		// onNewWindow reaches the listener.
		assertEquals("null", browser.executeScriptWithReturn("window.open('about:blank')"));
		EventQueue.invokeAndWait(() -> { });
		assertEquals(List.of(), heard);
	}

	@Test
	void aClickedLinkOpensItsTargetInANewWindowOrElseNavigates() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		String linked = BrowserFixture.page("<html><head><title>Linked page</title></head></html>");
		String url = BrowserFixture.page("<html><head><title>Opener</title></head><body><a id=\"new\" href=\"" + linked
				+ "\" target=\"other\">new</a><a id=\"same\" href=\"" + linked + "\">same</a></body></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		IDocument doc = browser.getDocument();

		// The link with target="other" opens its page in a new frame, which is closed again while
		// the opener keeps its page. The link without a target navigates the opener, so it is
		// wrapped in loadAndWait.
		doc.getElementById("new").click();
		((IPopup) frameTitled("Linked page").getComponent(0)).close();
		assertEquals("Opener", browser.getTitle());
		BrowserFixture.loadAndWait(browser, () -> doc.getElementById("same").click());
		assertEquals("Linked page", browser.getTitle());
	}

	private static IMozillaBrowserCanvas opener() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		String url = BrowserFixture.page("<html><head><title>Opener</title></head></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		return browser;
	}

	/** The shown frame with this title, waited for. */
	private static Frame frameTitled(String title) throws InterruptedException {
		// 300 tries with 100 ms sleeps give about 30 seconds before the AssertionError; only
		// frames that are showing count.
		for (int i = 0; i < 300; i++) {
			for (Frame frame : Frame.getFrames())
				if (frame.isShowing() && title.equals(frame.getTitle()))
					return frame;
			Thread.sleep(100);
		}
		throw new AssertionError("no window titled " + title);
	}
}
