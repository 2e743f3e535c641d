/*
 * Places canvases in Swing containers (a plain frame, an internal frame on a desktop and a tab)
 * and opens the about and registration dialogs, asserting on where the canvas is parented and what
 * it shows. Container changes run on the event dispatch thread through onEdt, and values that
 * settle later are polled with waitFor. Dialogs are found by simple class name and their widgets
 * by component order, so reordering a dialog's components changes which button or field find
 * returns.
 */
package com.melralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The canvas in an application's containers, destroyed, and the product's own dialogs. */
class EmbeddingTest {

	/** A canvas the test puts where it likes (the fixture starts the library first). */
	private static IMozillaBrowserCanvas spawnBare() throws Exception {
		BrowserFixture.spawn();
		return BrowserFactory.spawnMozilla();
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * A vetoed selection is rethrown unchecked, which invokeAndWait reports as an
	 * InvocationTargetException that fails the test.
	 */
	private static void select(JInternalFrame frame) throws Exception {
		onEdt(() -> {
			try {
				frame.setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Polls up to 200 times at 50 ms, about ten seconds, until the value is neither null nor
	 * Boolean.FALSE. On timeout it returns that last value for the caller to assert on.
	 */
	private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
		T t = value.get();
		for (int i = 0; i < 200 && (t == null || Boolean.FALSE.equals(t)); i++, t = value.get())
			Thread.sleep(50);
		return t;
	}

	/**
	 * Any showing window whose simple class name matches counts, whatever its package; the first
	 * in Window.getWindows order wins.
	 */
	private static Window shown(String className) throws InterruptedException {
		return waitFor(() -> Arrays.stream(Window.getWindows())
				.filter(w -> w.isShowing() && w.getClass().getSimpleName().equals(className))
				.findFirst().orElse(null));
	}

	/**
	 * The index counts matches in depth-first pre-order, a container before its children; an index
	 * past the last match throws IndexOutOfBoundsException.
	 */
	private static <T extends Component> T find(Container in, Class<T> type, int index) {
		java.util.List<T> found = new java.util.ArrayList<>();
		collect(in, type, found);
		return found.get(index);
	}

	private static <T extends Component> void collect(Container in, Class<T> type, java.util.List<T> found) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				collect((Container) c, type, found);
		}
	}

	@Test
	void aCanvasTakenOutAndPutBackKeepsItsPageAndDestroyedItLetsGo() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		String url = BrowserFixture.page("<html><head><title>Kept</title></head><body>x</body></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		Canvas canvas = browser.getCanvas();
		Container frame = canvas.getParent();

		// The page outlives removal from its parent and return to it, and a reload afterwards
		// keeps it too.
		onEdt(() -> frame.remove(canvas));
		assertEquals("Kept", browser.getTitle());
		onEdt(() -> {
			frame.add(canvas, BorderLayout.CENTER);
			frame.validate();
		});
		assertEquals("Kept", browser.getTitle());
		BrowserFixture.loadAndWait(browser, () -> browser.reload(0));
		assertEquals("Kept", browser.getTitle());

		// Once destroyed, the canvas reports an empty URL and title.
		BrowserFactory.destroyBrowser(browser);
		assertEquals("", browser.getURL());
		assertEquals("", browser.getTitle());
	}

	@Test
	void aCanvasInAnInternalFrameIsASnapshotWhileTheFrameIsInactive() throws Exception {
		IMozillaBrowserCanvas browser = spawnBare();
		// Two 300-pixel frames side by side on one desktop, so selecting one unselects the other.
		JInternalFrame[] frames = {new JInternalFrame("page"), new JInternalFrame("other")};
		onEdt(() -> {
			JFrame window = new JFrame();
			JDesktopPane desktop = new JDesktopPane();
			window.setContentPane(desktop);
			frames[0].add(browser.getCanvas(), BorderLayout.CENTER);
			for (int i = 0; i < 2; i++) {
				frames[i].setBounds(i * 300, 0, 300, 200);
				frames[i].setVisible(true);
				desktop.add(frames[i]);
			}
			window.setSize(640, 480);
			window.setVisible(true);
		});
		String url = BrowserFixture.page("<html><body>inside</body></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		browser.enableJInternalFrame(frames[0]);
		Container content = browser.getCanvas().getParent();
		File home = new File(BrowserFactory.getHomeDirectory());

		// Selecting frames[0] and then frames[1] leaves the page's frame inactive. The canvas then
		// has no parent, and a label whose icon is as wide as the canvas stands in content.
		select(frames[0]);
		select(frames[1]);
		assertNull(browser.getCanvas().getParent());
		JLabel snapshot = find(content, JLabel.class, 0);
		assertEquals(browser.getCanvas().getWidth(), snapshot.getIcon().getIconWidth());
		// Entries named only by digits are counted in the home directory: one after this
		// deactivation, and a single, differently named one after the next.
		String[] first = home.list((dir, name) -> name.matches("\\d+"));
		assertEquals(1, first.length);

		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		assertTrue(waitFor(() -> frames[0].isSelected()));
		assertSame(content, browser.getCanvas().getParent());

		select(frames[1]);
		String[] second = home.list((dir, name) -> name.matches("\\d+"));
		assertEquals(1, second.length);
		assertFalse(first[0].equals(second[0]));
	}

	@Test
	void aCanvasInATabShowsAndLoadsOnlyOnceItsTabIsChosen() throws Exception {
		IMozillaBrowserCanvas browser = spawnBare();
		JTabbedPane tabs = new JTabbedPane();
		onEdt(() -> {
			JPanel page = new JPanel(new BorderLayout());
			page.add(browser.getCanvas(), BorderLayout.CENTER);
			tabs.addTab("other", new JLabel("other"));
			tabs.addTab("page", page);
			JFrame window = new JFrame();
			window.add(tabs);
			window.setSize(640, 480);
			window.setVisible(true);
		});
		// The canvas is in the second tab, index 1, so it is hidden while the first tab shows.
		assertFalse(browser.getCanvas().isVisible());
		String url = BrowserFixture.page("<html><head><title>Tab</title></head><body>x</body></html>");

		// The switch to the canvas's tab is queued from inside the load action, so it comes after
		// loadURL has been asked.
		BrowserFixture.loadAndWait(browser, () -> {
			browser.loadURL(url);
			SwingUtilities.invokeLater(() -> tabs.setSelectedIndex(1));
		});
		assertTrue(browser.getCanvas().isVisible());
		assertEquals("Tab", browser.getTitle());
		onEdt(() -> tabs.setSelectedIndex(0));
		assertFalse(browser.getCanvas().isVisible());
	}

	@Test
	void theAboutBoxLeadsAnUnregisteredUserOnToTheRegistrationDialog() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		// A bad key leaves the user unregistered, so the about box's first button leads on to
		// registration.
		BrowserFactory.setLicenseData("someone", "not-a-key");

		browser.showAboutBox();
		Window about = shown("AboutBox");
		assertNotNull(about);
		onEdt(() -> find(about, AbstractButton.class, 0).doClick());
		Window registration = shown("Registration");
		assertNotNull(registration);
		assertFalse(about.isShowing());
		JTextField name = find(registration, JTextField.class, 0);
		assertTrue(name.isShowing() && name.getWidth() > 0);

		// Fields 0 and 1 take the name and key; the first button submits and closes the dialog.
		onEdt(() -> {
			name.setText("someone");
			find(registration, JTextField.class, 1).setText("key");
			find(registration, AbstractButton.class, 0).doClick();
		});
		assertFalse(registration.isShowing());
		browser.showAboutBox();
		Window again = shown("AboutBox");
		// In this second about box the button at index 1 closes it.
		onEdt(() -> find(again, AbstractButton.class, 1).doClick());
		assertFalse(again.isShowing());
	}
}
