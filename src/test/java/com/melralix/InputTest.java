/*
 * Feeds real keyboard and mouse input to a canvas through java.awt.Robot and compares what the
 * canvas's key, mouse and drag listeners log with the expected sequences. Listeners run on other
 * threads, so they append to CopyOnWriteArrayList logs, and each test polls for the expected last
 * entry before asserting. Pointer positions come from getLocationOnScreen, which throws unless the
 * canvas is showing.
 */
package com.melralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.dom.IElement;
import com.melralix.event.DragAdapter;
import com.melralix.event.DragEvent;
import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;
import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;
import com.melralix.linux.MouseEvents;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Keys, the mouse, drags and focus, given to the canvas as a user gives them. */
class InputTest {

	/**
	 * Each Robot action then waits 20 ms and for the event queue to go idle, so one press reaches
	 * the canvas before the next. The double-click test turns both off.
	 */
	private static Robot robot() throws Exception {
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		robot.setAutoWaitForIdle(true);
		return robot;
	}

	/**
	 * Screen point of the canvas centre; e.g. a 400x300 canvas at (100,50) gives (300,200).
	 */
	private static Point middle(Canvas canvas) {
		Point p = canvas.getLocationOnScreen();
		return new Point(p.x + canvas.getWidth() / 2, p.y + canvas.getHeight() / 2);
	}

	/**
	 * Polls up to 200 times at 50 ms and returns silently on timeout, leaving the following
	 * assertion to fail and show the whole log.
	 */
	private static void waitFor(List<String> heard, String last) throws InterruptedException {
		for (int i = 0; i < 200 && !heard.contains(last); i++)
			Thread.sleep(50);
	}

	@Test
	void keysTypedIntoTheFocusedCanvasComeBackFromThePageAndEditIt() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		List<String> heard = new CopyOnWriteArrayList<>();
		browser.addKeyListener(new KeyListener() {
			public void onKeyDown(KeyEvent e) {
				heard.add("down " + e.getKeyCode());
			}

			public void onKeyPress(KeyEvent e) {
				heard.add("press " + e.getKeyChar());
			}

			public void onKeyUp(KeyEvent e) {
				heard.add("up " + e.getKeyCode());
			}
		});
		String url = BrowserFixture.page("<html><body><p>page</p></body></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		browser.setHTMLEditingMode(true);
		Robot robot = robot();
		Point at = middle(browser.getCanvas());
		robot.mouseMove(at.x, at.y);
		// The pointer is moved over the canvas and focus is grabbed, then waitForIdle lets the
		// focus change settle before the key is typed.
		browser.grabFocus();
		robot.waitForIdle();
		// VK_X is key code 88, so the listener logs 'down 88', 'press x' and 'up 88', and editing
		// mode turns the page text into 'xpage'.
		robot.keyPress(java.awt.event.KeyEvent.VK_X);
		robot.keyRelease(java.awt.event.KeyEvent.VK_X);
		waitFor(heard, "up 88");

		assertEquals(List.of("down 88", "press x", "up 88"), heard);
		browser.selectAll();
		assertEquals("xpage", browser.getSelectedText());

		// once the focus has moved on, keys are no longer the page's
		TextField field = new TextField(8);
		// The field joins the canvas's own parent at SOUTH, and validate lays it out so it can
		// take focus.
		browser.getCanvas().getParent().add(field, BorderLayout.SOUTH);
		browser.getCanvas().getParent().validate();
		robot.waitForIdle();
		field.requestFocus();
		robot.waitForIdle();
		robot.keyPress(java.awt.event.KeyEvent.VK_Y);
		robot.keyRelease(java.awt.event.KeyEvent.VK_Y);
		for (int i = 0; i < 100 && field.getText().isEmpty(); i++)
			Thread.sleep(50);
		assertEquals("y", field.getText());
		// Still three entries: the y reached the field and not the page's listener, and the page
		// text is unchanged.
		assertEquals(3, heard.size(), heard.toString());
		assertEquals("xpage", browser.getSelectedText());
	}

	@Test
	void clicksOnThePageReachTheMouseListenerWhereTheyHappened() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		List<String> heard = new CopyOnWriteArrayList<>();
		browser.addMouseListener(new MouseListener() {
			public void onClick(MouseEvent e) {
				heard.add("click " + e.getX() + "," + e.getY() + " " + e.getClickCount());
			}

			public void onDoubleClick(MouseEvent e) {
				heard.add("double");
			}

			public void onMouseDown(MouseEvent e) {
				assertNotNull(e.getTargetElement());
				heard.add("down");
			}

			public void onMouseUp(MouseEvent e) {
				heard.add("up");
			}
		});
		String url = BrowserFixture.page("<html><body><p>page</p></body></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		Robot robot = robot();
		Canvas canvas = browser.getCanvas();
		Point at = canvas.getLocationOnScreen();
		// The pointer sits 30,20 inside the canvas, and the listener reports coordinates relative
		// to the canvas, hence 'click 30,20 1'.
		robot.mouseMove(at.x + 30, at.y + 20);
		robot.setAutoDelay(0);
		robot.setAutoWaitForIdle(false); // the presses of a double click come at once, however busy the display
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(heard, "double");
		// The extra 300 ms lets any late event join the log, so the exact comparison below also
		// catches extras.
		Thread.sleep(300);

		// Each press gives its own down, up and single click, and only after both is the double
		// reported.
		assertEquals(List.of("down", "up", "click 30,20 1", "down", "up", "click 30,20 1", "double"),
				heard);

		// a move over the page, as the engine's callback hands it on, reaches the canvas's motion listeners alone
		canvas.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(java.awt.event.MouseEvent e) {
				// Only the product's MouseEvent is logged, not the AWT one, so moves of the real
				// pointer are left out.
				if (e instanceof MouseEvent)
					heard.add("move " + e.getX() + "," + e.getY());
			}
		});
		heard.clear();
		// A move built at screen point 39,24 past the canvas origin reaches the motion listener as
		// 40,25, one more on each axis.
		SwingUtilities.invokeAndWait(new MouseEvents((com.melralix.linux.MozillaBrowserCanvas) browser,
				MouseEvents.DOMMOUSEMOVE, 0, at.x + 39, at.y + 24));
		assertEquals(List.of("move 40,25"), heard);
	}

	@Test
	void aClickOnALinkFollowsIt() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		String linked = BrowserFixture.page("<html><head><title>Linked</title></head></html>");
		String url = BrowserFixture.page("<html><body><p>text <a id=\"a\" href=\"" + linked + "\">link</a></p></body></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		IElement link = browser.getDocument().getElementById("a");
		Point at = browser.getCanvas().getLocationOnScreen();
		Robot robot = robot();
		// The offsets, cast to int, put the pointer 2 pixels inside the link's top-left corner,
		// measured from the canvas's screen origin.
		robot.mouseMove(at.x + (int) link.getOffsetLeft() + 2, at.y + (int) link.getOffsetTop() + 2);

		// The click itself is the load action, so loadAndWait waits for the navigation it starts.
		BrowserFixture.loadAndWait(browser, () -> {
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		});
		assertEquals("Linked", browser.getTitle());
	}

	@Test
	void draggingTheSelectionOverThePageTellsTheDragListener() throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		List<String> heard = new CopyOnWriteArrayList<>();
		browser.addDragListener(new DragAdapter() {
			public void onDragGesture(DragEvent e) {
				heard.add("gesture");
			}

			public void onDragEnter(DragEvent e) {
				heard.add("enter");
			}

			public void onDragExit(DragEvent e) {
				heard.add("exit");
			}

			public void onDragDrop(DragEvent e) {
				heard.add("drop " + e.getDropUrl());
			}
		});
		String url = BrowserFixture.page("<html><body><p>dragged</p></body></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		// Selecting all first means the press and the moves drag the selected text.
		browser.selectAll();
		Robot robot = robot();
		Point at = middle(browser.getCanvas());
		robot.mouseMove(at.x, at.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Twenty steps of 2 pixels right and 1 down end 40,20 from the centre, so the pointer
		// moves gradually rather than in one jump.
		for (int i = 1; i <= 20; i++)
			robot.mouseMove(at.x + 2 * i, at.y + i);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(heard, "drop dragged");

		// Only the first and last entries are pinned. Between them 'enter' must appear, and other
		// entries such as 'exit' go unchecked.
		assertEquals("gesture", heard.get(0), heard.toString());
		assertTrue(heard.contains("enter"), heard.toString());
		assertEquals("drop dragged", heard.get(heard.size() - 1), heard.toString());
	}
}
