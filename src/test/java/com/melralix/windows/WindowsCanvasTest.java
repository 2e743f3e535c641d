package com.melralix.windows;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The Windows canvas driven in plain Java: its native library is not loaded here, so each native
 * call fails and is logged, and what the canvas hands on is seen through a subclass.
 */
class WindowsCanvasTest {

	/** A canvas that records the commands and HTML it would hand to its native side. */
	private static class Probe extends IEBrowserCanvas {
		final List<Integer> commands = new ArrayList<>();
		byte[] html;

		protected int execCommand(int in, int out) {
			commands.add(in);
			return 0;
		}

		public void loadHTML(byte[] data, String base) {
			html = data;
		}
	}

	/** The ids of the mouse events that reach the canvas's AWT listeners. */
	private static List<Integer> listen(Probe canvas) {
		List<Integer> ids = new ArrayList<>();
		MouseAdapter listener = new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				ids.add(e.getID());
			}

			public void mouseExited(MouseEvent e) {
				ids.add(e.getID());
			}

			public void mouseMoved(MouseEvent e) {
				ids.add(e.getID());
			}
		};
		canvas.addMouseListener(listener);
		canvas.addMouseMotionListener(listener);
		return ids;
	}

	@Test
	void aNewImageAfterARemovalGetsAKeyOfItsOwn() {
		Probe canvas = new Probe();
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		assertEquals("0", canvas.makeImageUrl(image));
		assertEquals("1", canvas.makeImageUrl(image));
		canvas.removeImage("0");
		assertEquals("2", canvas.makeImageUrl(image));
	}

	@Test
	void htmlFromAStreamIsHandedOnWhole() {
		Probe canvas = new Probe();
		byte[] head = "<html><body>".getBytes(StandardCharsets.UTF_8);
		byte[] tail = "<p>rest</p></body></html>".getBytes(StandardCharsets.UTF_8);
		canvas.loadHTML(new SequenceInputStream(new ByteArrayInputStream(head), new ByteArrayInputStream(tail)),
				"about:blank");
		assertArrayEquals("<html><body><p>rest</p></body></html>".getBytes(StandardCharsets.UTF_8), canvas.html);
	}

	@Test
	void aNativeMouseUpReachesTheListenersAsReleased() throws Exception {
		Probe canvas = new Probe();
		List<Integer> ids = listen(canvas);
		canvas.onMouseUp(3, 4, 0);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(List.of(MouseEvent.MOUSE_RELEASED), ids);
	}

	@Test
	void aNativeMouseMoveReachesTheMotionListeners() throws Exception {
		Probe canvas = new Probe();
		List<Integer> ids = listen(canvas);
		canvas.onMouseMove(3, 4, 0);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(List.of(MouseEvent.MOUSE_MOVED), ids);
	}

	@Test
	void deleteSendsTheDeleteCommand() {
		Probe canvas = new Probe();
		canvas.delete();
		assertEquals(List.of(33), canvas.commands);
	}
}
