/*
 * Loads a page written for the test into a spawned canvas and checks that the browser and network
 * listeners hear its load and title in that order, that the canvas reports the same title and URL,
 * and that loading a missing file reaches the error callback.
 */
package com.melralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.event.BrowserAdapter;
import com.melralix.event.BrowserEvent;
import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void spawnedCanvasLoadsAPageAndTellsItsListeners() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		// Thread-safe list, since the listeners may be called on a thread other than the test's.
		List<String> heard = new CopyOnWriteArrayList<>();
		browser.addBrowserListener(new BrowserAdapter() {
			public void onTitleChange(BrowserEvent e) {
				heard.add("title " + e.getTitle());
			}
		});
		browser.addNetworkListener(new NetworkAdapter() {
			public void onDocumentLoad(NetworkEvent e) {
				heard.add("load");
			}

			public void onNetworkError(NetworkEvent e) {
				heard.add("error");
			}
		});
		String url = BrowserFixture.page("<html><head><title>Own page</title></head><body>x</body></html>");

		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));

		// The document load is heard before the title change.
		assertEquals(List.of("load", "title Own page"), heard);
		assertEquals("Own page", browser.getTitle());
		assertEquals(url.replace("file:/", "file:///"), browser.getURL());

		heard.clear();
		// Same page name with "-missing" added, so no such file exists.
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url.replace(".html", "-missing.html")));
		assertTrue(heard.contains("error"), heard.toString());
	}
}
