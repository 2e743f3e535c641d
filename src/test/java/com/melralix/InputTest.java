package com.melralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.event.DragAdapter;
import com.melralix.event.DragEvent;
import com.melralix.event.KeyEvent;
import com.melralix.event.KeyListener;
import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;

import java.awt.Canvas;
import java.awt.Point;
import java.awt.Robot;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/** Keys, the mouse, drags and focus, given to the canvas as a user gives them. */
class InputTest {

	private static Robot robot() throws Exception {
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		robot.setAutoWaitForIdle(true);
		return robot;
	}

	private static Point middle(Canvas canvas) {
		Point p = canvas.getLocationOnScreen();
		return new Point(p.x + canvas.getWidth() / 2, p.y + canvas.getHeight() / 2);
	}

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
		browser.grabFocus();
		robot.waitForIdle();
		robot.keyPress(java.awt.event.KeyEvent.VK_X);
		robot.keyRelease(java.awt.event.KeyEvent.VK_X);
		waitFor(heard, "up 88");

		assertEquals(List.of("down 88", "press x", "up 88"), heard);
		browser.selectAll();
		assertEquals("xpage", browser.getSelectedText());
	}
}
