/*
 * Exercises the page-size, scroll, capture, save-to-file, offscreen-image and print paths of a
 * Mozilla canvas, mostly on one tall fixed-size page. Each test spawns its own canvas through
 * BrowserFixture. Work that ends asynchronously is awaited by polling: waitForFile checks for the
 * file, the offscreen test re-reads its image until it decodes, and the print test watches the
 * home directory for a .ps file being created and then deleted.
 */
package com.melralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.linux.MozillaBrowserCanvas;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** Measuring, scrolling, capturing, saving and printing a page. */
class CaptureTest {

	/**
	 * A 900 by 1500 block overflows the 640 by 480 fixture frame both ways, so both scroll bars
	 * show; the tests expect the page to measure 908 by 1516.
	 */
	private static final String TALL = "<html><body><div style=\"width: 900px; height: 1500px\">tall</div></body></html>";

	private static IMozillaBrowserCanvas load(String html) throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		String url = BrowserFixture.page(html);
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		return browser;
	}

	/**
	 * Checks every 50 ms for up to 200 tries, about 10 seconds, then asserts, so a missing file
	 * fails with its path as the message.
	 */
	private static File waitForFile(File file) throws InterruptedException {
		for (int i = 0; i < 200 && !file.exists(); i++)
			Thread.sleep(50);
		assertTrue(file.exists(), file.toString());
		return file;
	}

	private static Dimension size(BufferedImage image) {
		return new Dimension(image.getWidth(), image.getHeight());
	}

	@Test
	void aPageIsMeasuredScrolledAndCapturedAsBlankImagesOfItsSize() throws Exception {
		IMozillaBrowserCanvas browser = load(TALL);
		Dimension view = browser.getCanvas().getSize();
		Dimension page = new Dimension(908, 1516);

		assertEquals(page, browser.getPageSize());
		browser.scrollToY(200);
		// 5000 is past the right edge, so X is clamped to total width minus visible width; a
		// 600-pixel-wide canvas, for example, leaves 584 visible and X ends at 324.
		browser.scrollToX(5000);
		ScrollBarInfo info = browser.getScrollBarInfo(); // the page overflows: the scroll bars take 16 px
		assertEquals(List.of(1516, view.height - 16, 200, 908, view.width - 16, 908 - (view.width - 16)),
				List.of(info.getTotalHeight(), info.getCurrentHeight(), info.getYPos(),
						info.getTotalWidth(), info.getCurrentWidth(), info.getXPos()));

		// The false form gives an image of the visible canvas, the (true, false) form one of the
		// whole page, and the file form is expected to return 1.
		assertEquals(view, size(browser.saveToBufferedImage(false)));
		assertEquals(page, size(browser.saveToBufferedImage(true, false)));
		File file = File.createTempFile("capture", ".png");
		file.deleteOnExit();
		assertEquals(1, browser.savePageToBitmapImage(file.getPath(), true));
		assertEquals(page, size(ImageIO.read(file)));
	}

	@Test
	void aSavedPageKeepsItsResourcesBesideItAndServesMadeImages() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		String made = browser.makeImageUrl(new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB));
		File dir = Files.createTempDirectory("save").toFile();
		Files.writeString(new File(dir, "style.css").toPath(), "p { color: red }");
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "pic.png"));
		File source = new File(dir, "page.html");
		Files.writeString(source.toPath(), "<html><head><link rel=\"stylesheet\" href=\"style.css\"></head><body>"
				+ "<img src=\"pic.png\"><img src=\"" + made + "\"><img src=\"gone.png\"></body></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(source.toURI().toString()));

		File saved = new File(dir, "copy.html");
		browser.saveToFile(saved.getPath());
		waitForFile(saved);
		browser.getURL(); // the save is over by then

		String html = Files.readString(saved.toPath());
		// Saving rewrites relative links into a folder named after the saved file, copy/, and
		// copies the resources there, while a link to a missing file such as gone.png keeps its
		// original text.
		assertTrue(html.contains("href=\"copy/style.css\""), html);
		assertTrue(html.contains("src=\"copy/pic.png\""), html);
		assertTrue(html.contains("src=\"gone.png\""), html);
		assertEquals("p { color: red }", Files.readString(new File(dir, "copy/style.css").toPath()));
		assertEquals(new Dimension(7, 5), size(ImageIO.read(new File(dir, "copy/pic.png"))));
		// The made image is copied too, with its URL used as a relative file name.
		assertEquals(new Dimension(30, 20), size(ImageIO.read(new File(dir, "copy/" + made))));

		// The made URL also loads as a page of its own, and getURL reports it unchanged.
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(made));
		assertEquals(made, browser.getURL());
	}

	@Test
	void anOffscreenPageImageIsWrittenAtTheSizeOfThePage() throws Exception {
		BrowserFixture.spawn();
		String url = BrowserFixture.page(TALL);
		File file = File.createTempFile("offscreen", ".png");
		// Deleted so that waitForFile only sees the file the offscreen render writes.
		file.delete();

		MozillaBrowserCanvas.generateWebPageImageOffscreen(url, file.getPath());

		waitForFile(file);
		// The file can exist before it is fully written, and then ImageIO.read throws IOException
		// or returns null, which makes size() throw NullPointerException. The read is therefore
		// retried every 50 ms, 101 times in all for i from 0 to 100, before the last failure is
		// rethrown.
		for (int i = 0; ; i++, Thread.sleep(50)) {
			try {
				assertEquals(new Dimension(908, 1516), size(ImageIO.read(file)));
				return;
			} catch (IOException | NullPointerException e) {
				if (i == 100)
					throw e; // still not whole
			}
		}
	}

	@Test
	void printingWritesThePageForTheLibraryWhichDisposesOfIt() throws Exception {
		IMozillaBrowserCanvas browser = load(TALL);
		Path home = new File(BrowserFactory.getHomeDirectory()).toPath();
		List<String> seen = new ArrayList<>();
		try (WatchService watch = FileSystems.getDefault().newWatchService()) {
			home.register(watch, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE);

			browser.print(0);

			// Waits up to 20 s for each batch of events and stops after two .ps events or a
			// timeout; key.reset() re-arms the key so later events are still delivered.
			for (WatchKey key; seen.size() < 2 && (key = watch.poll(20, TimeUnit.SECONDS)) != null; key.reset())
				for (WatchEvent<?> event : key.pollEvents())
					if (event.context().toString().endsWith(".ps"))
						seen.add(event.kind().name());
		}
		// The .ps file must appear and then be removed, in that order.
		assertEquals(List.of("ENTRY_CREATE", "ENTRY_DELETE"), seen);
		assertFalse(browser.getTitle() == null);
	}
}
