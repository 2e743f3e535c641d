/*
 * Drives the OS X canvases and DOM element with a control queue that only records what it is
 * handed, so no native code runs. The tests then check the recorded tasks: the whole HTML of a
 * stream that arrives in two parts, image keys that stay distinct after removals, and a number
 * attribute passed as text. One test calls the static native mouse-up callback with the canvas's
 * handle and waits for its listener.
 */
package com.melralix.osx;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melralix.dom.osx.Element;
import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The OS X canvases and DOM without their native library: what they hand to the control queue. */
class OsxCanvasTest {

	/**
	 * Its first 12 characters are exactly "<html><body>", where the arriving stream splits.
	 */
	private static final String PAGE = "<html><body>first part, then the rest</body></html>";

	/** A control queue, never started, that keeps each task it is given. */
	private static class RecordingQueue extends ControlQueue {
		/**
		 * Kept in the order scheduled, so index 0 is the first task the canvas hands on.
		 */
		final List<BrowserTask> tasks = new ArrayList<>();

		/**
		 * Overridden so tasks are only stored, never run.
		 */
		public void schedule(BrowserTask task) {
			tasks.add(task);
		}
	}

	/** The page as a stream that has only its first part available at once. */
	private static InputStream arrivingInParts() {
		byte[] bytes = PAGE.getBytes();
		// SequenceInputStream reports as available only what its current stream holds, so a reader
		// that stops there would get just "<html><body>".
		return new SequenceInputStream(new ByteArrayInputStream(bytes, 0, 12),
				new ByteArrayInputStream(bytes, 12, bytes.length - 12));
	}

	@Test
	void mozillaCanvasLoadsTheWholeStreamNotOnlyWhatIsAvailable() {
		RecordingQueue queue = new RecordingQueue();
		new MozillaBrowserCanvasOSX(queue).loadHTML(arrivingInParts(), "file:///tmp/");

		assertEquals(PAGE, ((LoadHtmlTask) queue.tasks.get(0)).html);
	}

	@Test
	void safariCanvasLoadsTheWholeStreamNotOnlyWhatIsAvailable() {
		RecordingQueue queue = new RecordingQueue();
		new SafariBrowserCanvas(queue).loadHTML(arrivingInParts(), "file:///tmp/");

		assertEquals(PAGE, ((LoadHtmlTask) queue.tasks.get(0)).html);
	}

	@Test
	void safariImageKeysStayDistinctAfterARemoval() {
		SafariBrowserCanvas canvas = new SafariBrowserCanvas(new RecordingQueue());
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		// Three keys are made with a removal in between; a set of size 3 shows that the key freed
		// by the removal is not handed out again.
		String first = canvas.makeImageUrl(image);
		String second = canvas.makeImageUrl(image);
		canvas.removeImage(first);
		String third = canvas.makeImageUrl(image);
		canvas.removeImage(second);
		canvas.removeImage(third);

		assertEquals(3, new HashSet<>(List.of(first, second, third)).size());
	}

	@Test
	void elementSetAttributeHandsOnANumberAsText() {
		RecordingQueue queue = new RecordingQueue();
		// The number 5 is expected among the task's arguments as the string "5".
		new Element(1, null, queue).setAttribute("width", 5, 0);

		assertArrayEquals(new Object[] {"width", "5"}, ((GetDomDoc) queue.tasks.get(0)).arguments);
	}

	@Test
	void aNativeMouseUpReachesTheListenerAsReleasedWhereItHappened() throws Exception {
		MozillaBrowserCanvasOSX canvas = new MozillaBrowserCanvasOSX(new RecordingQueue());
		// The listener may be called on another thread, so the test waits on a one-slot queue; if
		// nothing arrives within 5 seconds, poll returns null and the test fails.
		BlockingQueue<MouseEvent> heard = new ArrayBlockingQueue<>(1);
		canvas.addMouseListener(new MouseListener() {
			public void onClick(MouseEvent mouseEvent) {}
			public void onDoubleClick(MouseEvent mouseEvent) {}
			public void onMouseDown(MouseEvent mouseEvent) {}
			public void onMouseUp(MouseEvent mouseEvent) {
				heard.add(mouseEvent);
			}
		});
		// The static callback is given only the handle; the canvas is put in the shared
		// BrowserFactory list while the test runs and taken out in finally, held weakly so the
		// list does not keep it alive.
		WeakReference<MozillaBrowserCanvasOSX> held = new WeakReference<>(canvas);
		BrowserFactory.browsers.add(held);
		try {
			NativeMozillaLibrary.onMouseUp(canvas.getNativeHandle(), 3, 4, 0);
			MouseEvent up = heard.poll(5, TimeUnit.SECONDS);

			// The event id, x and y are compared together: a release at 3, 4.
			assertEquals(List.of(MouseEvent.MOUSE_RELEASED, 3, 4), List.of(up.getID(), up.getX(), up.getY()));
		} finally {
			BrowserFactory.browsers.remove(held);
		}
	}
}
