package com.melralix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the library once per test JVM as an application does: a home directory of its own,
 * spawnMozilla(), the canvas in a shown Frame. Helpers wait for a page load to end.
 */
public final class BrowserFixture {

	private static File home;

	private BrowserFixture() {
	}

	/** A new Mozilla canvas, shown in a Frame of its own. */
	public static synchronized IMozillaBrowserCanvas spawn() throws Exception {
		if (home == null) {
			home = Files.createTempDirectory("melralix-home").toFile();
			assertTrue(BrowserFactory.setHomeDirectory(home.getAbsolutePath()));
		}
		IMozillaBrowserCanvas browser = BrowserFactory.spawnMozilla();
		Frame frame = new Frame();
		frame.setLayout(new BorderLayout());
		frame.add(browser.getCanvas(), BorderLayout.CENTER);
		frame.setSize(640, 480);
		frame.setVisible(true);
		return browser;
	}

	/** Writes a page into a new temporary file and gives its file: URL. */
	public static String page(String html) throws IOException {
		File file = File.createTempFile("page", ".html");
		file.deleteOnExit();
		Files.writeString(file.toPath(), html);
		return file.toURI().toString();
	}

	/** Runs the action and waits until the load it starts has ended (complete or error). */
	public static void loadAndWait(IBrowserCanvas browser, Runnable action) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		NetworkAdapter listener = new NetworkAdapter() {
			public void onDocumentComplete(NetworkEvent e) {
				done.countDown();
			}
		};
		browser.addNetworkListener(listener);
		try {
			action.run();
			assertTrue(done.await(30, TimeUnit.SECONDS), "the load did not end");
		} finally {
			browser.removeNetworkListener(listener);
		}
	}
}
