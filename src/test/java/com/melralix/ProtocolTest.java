/*
 * Registers a handler for a custom URL scheme and checks that the bytes it streams back become the
 * page. It also checks that a failing handler or an unknown scheme ends as a network error.
 */
package com.melralix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;
import com.melralix.event.ProtocolEvent;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class ProtocolTest {

	@Test
	void whatTheProtocolListenerHandsBackBecomesThePage() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		List<String> asked = new CopyOnWriteArrayList<>();
		browser.registerProtocol("melra", e -> {
			asked.add(e.getURL());
			// Takes what follows the first colon, so "melra:greeting" gives "greeting", which
			// becomes the title.
			String name = e.getURL().substring(e.getURL().indexOf(':') + 1);
			e.onStartRequest("text/html; charset=UTF-8");
			// The body arrives in two chunks between the start and stop calls; the title check
			// shows they are joined in order.
			e.onDataAvailable("<html><head><title>".getBytes(StandardCharsets.UTF_8));
			e.onDataAvailable((name + "</title></head></html>").getBytes(StandardCharsets.UTF_8));
			e.onStopRequest(ProtocolEvent.REQUEST_OK);
		});

		BrowserFixture.loadAndWait(browser, () -> browser.loadURL("melra:greeting"));

		assertEquals(List.of("melra:greeting"), asked);
		assertEquals("greeting", browser.getTitle());
		assertEquals("melra:greeting", browser.getURL());
	}

	@Test
	void aFailedOrUnregisteredProtocolRequestIsANetworkError() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		// The handler reports failure at once, without a start call or any data.
		browser.registerProtocol("broken", e -> e.onStopRequest(ProtocolEvent.REQUEST_FAILED));
		List<Integer> errors = new CopyOnWriteArrayList<>();
		browser.addNetworkListener(new NetworkAdapter() {
			public void onNetworkError(NetworkEvent e) {
				errors.add(e.getFailure());
			}
		});

		BrowserFixture.loadAndWait(browser, () -> browser.loadURL("broken:page"));
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL("unheard:page"));

		// Both the REQUEST_FAILED handler and the scheme with no handler give FAILED_CONNECT, and
		// neither load changes the URL.
		assertEquals(List.of(NetworkEvent.FAILED_CONNECT, NetworkEvent.FAILED_CONNECT), errors);
		assertEquals("about:blank", browser.getURL());
	}
}
