/*
 * Drives the DOM wrapper of one shared Mozilla canvas through the calls an application makes. Each
 * test loads its own page into the same browser through load(), which spawns the browser on first
 * use. Tests then read or change the document, its elements, ranges, selection and layout, and
 * check the results against the engine's own markup and measurements. Event tests register
 * listeners, trigger changes and call settle() before asserting, and they remove the listeners in
 * finally so that later tests on the shared browser do not hear them.
 */
package com.melralix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.dom.IRange;
import com.melralix.event.DOMEvent;
import com.melralix.event.DOMListener;
import com.melralix.event.MouseEvent;
import com.melralix.event.MouseListener;

import java.awt.EventQueue;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/** The DOM of a loaded page through IBrowserCanvas.getDocument(), as an application uses it. */
class DomTest {

	/**
	 * Shared by all tests and created lazily in load(), so no test may leave listeners or state
	 * behind that another depends on.
	 */
	private static IMozillaBrowserCanvas browser;

	/**
	 * synchronized guards the lazy spawn. Each call replaces the page, waits for the load to end
	 * and returns the document of the new page.
	 */
	private static synchronized IDocument load(String html) throws Exception {
		if (browser == null) {
			browser = BrowserFixture.spawn();
		}
		String url = BrowserFixture.page(html);
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		return browser.getDocument();
	}

	/** Waits until the engine has done what was asked and the listeners have heard of it. */
	private static void settle(IDocument doc) throws Exception {
		// getTitle() waits for an answer from the engine, which is taken as a sign that earlier
		// requests are done. The empty invokeAndWait returns only after the events already queued
		// on the AWT event thread, such as listener calls, have run.
		doc.getTitle();
		EventQueue.invokeAndWait(() -> {
		});
	}

	@Test
	void documentPropertiesAreReadAndChanged() throws Exception {
		IDocument doc = load("<html><head><title>Own</title></head><body bgcolor=\"white\">x</body></html>");

		assertEquals("Own", doc.getTitle());
		assertEquals(browser.getURL(), doc.getURL());
		// A file: page has no domain and no referrer, and both read as empty strings rather than
		// null.
		assertEquals("", doc.getDomain());
		assertEquals("", doc.getReferrer());
		assertEquals("UTF-8", doc.getCharSet());
		// Expected shape: two digits, two digits and four digits joined by slashes, a space, then
		// hours, minutes and seconds of two digits each.
		assertTrue(doc.getFileModifiedDate().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("white", doc.getBgColour());
		// An attribute the body lacks reads as an empty string.
		assertEquals("", doc.getLinkColour());

		doc.putTitle("Changed");
		doc.putBgColour("red");
		doc.putFgColour("black");
		doc.putLinkColour("blue");
		doc.putAlinkColour("green");
		doc.putVlinkColour("purple");
		doc.putCookie("first=1; path=/");
		doc.putCookie("second=2");
		// Setting first again replaces its value, and getCookie then lists it after second, giving
		// "second=2; first=3".
		doc.putCookie("first=3; path=/");

		assertEquals("Changed", doc.getTitle());
		// putTitle changes the browser's title as well.
		assertEquals("Changed", browser.getTitle());
		assertEquals("red", doc.getBgColour());
		assertEquals("purple", doc.getVlinkColour());
		assertEquals("second=2; first=3", doc.getCookie());
		String source = doc.getDocumentSource();
		assertTrue(source.contains("<title>Changed</title>"), source);
		// Each colour setter writes a body attribute, fg as text and the others under their own
		// names, after the existing bgcolor in the order they were set.
		assertTrue(source.contains("<body bgcolor=\"red\" text=\"black\" link=\"blue\" alink=\"green\" vlink=\"purple\">x</body>"), source);
		// The byte form must equal the UTF-8 encoding of the source string.
		assertArrayEquals(source.getBytes(StandardCharsets.UTF_8), doc.getDocumentSourceBytes());
	}

	@Test
	void documentFindsItsElementsAndFrames() throws Exception {
		IDocument doc = load("<body><a name=\"top\">t</a><a href=\"x.html\">x</a><form id=\"f\"><input></form>"
				+ "<img src=\"i.png\"><embed src=\"e\"><applet code=\"A\"></applet>"
				+ "<iframe srcdoc=\"<p id=inner>in</p>\"></iframe></body>");

		IElementCollection all = doc.getAll();
		// getAll lists elements in document order, including the HTML, HEAD and BODY the parser
		// adds, but not the elements inside the iframe's own document.
		assertEquals(List.of("HTML", "HEAD", "BODY", "A", "A", "FORM", "INPUT", "IMG", "EMBED", "APPLET", "IFRAME"), tags(all));
		// tags() matches the upper-case tag name only, so "a" finds nothing.
		assertEquals(2, all.tags("A").length());
		assertEquals(0, all.tags("a").length());
		// getAnchors gives only the named A, and getLinks only the A with an href.
		assertEquals(List.of("A"), tags(doc.getAnchors()));
		assertEquals("x", doc.getLinks().item(0).getInnerHTML());
		assertEquals("f", doc.getForms().item(0).getId());
		assertEquals(List.of("IMG"), tags(doc.getImages()));
		assertEquals(List.of("EMBED"), tags(doc.getEmbeds()));
		assertEquals(List.of("APPLET"), tags(doc.getApplets()));
		assertEquals(List.of("IFRAME"), tags(doc.getFrames()));
		assertEquals("BODY", doc.getBody().getTagName());
		assertTrue(doc.getElementById("f").equals(doc.getForms().item(0)));
		assertNull(doc.getElementById("none"));
		// With nothing focused, the active element is the body.
		assertTrue(doc.getActiveElement().equals(doc.getBody()));

		IDocument[] frames = doc.getChildFrames();
		assertEquals(1, frames.length);
		// The srcdoc frame is a document of its own, reached through getChildFrames, and its
		// referrer is the parent's URL.
		assertEquals("in", frames[0].getElementById("inner").getInnerHTML());
		assertEquals(doc.getURL(), frames[0].getReferrer());

		IElement made = doc.createElement("span");
		assertEquals("SPAN", made.getTagName());
		// A created element stays detached, with no parent and source index -1, so getAll still
		// has 11 members.
		assertNull(made.getParentElement());
		assertEquals(-1, made.getSourceIndex());
		// An invalid tag name gives null rather than an exception.
		assertNull(doc.createElement("no tag"));
		assertEquals(11, doc.getAll().length());
	}

	@Test
	void writeReplacesTheDocument() throws Exception {
		IDocument doc = load("<body><p id=\"old\">old</p></body>");

		// Between open() and close(), content that has been written can already be queried.
		doc.open();
		doc.write("<p id=\"a\">one</p>");
		doc.writeln("<p id=\"b\">two</p>");
		assertEquals("one", doc.getElementById("a").getInnerHTML());
		doc.close();

		// After close() the old content is gone, and the body holds exactly what was written, with
		// writeln adding a newline.
		assertNull(doc.getElementById("old"));
		assertEquals("<p id=\"a\">one</p><p id=\"b\">two</p>\n", doc.getBody().getInnerHTML());

		// A write after close() starts a new document, which drops a and b.
		doc.write("<p id=\"c\">three</p>");
		assertNull(doc.getElementById("a"));
		assertEquals("three", doc.getElementById("c").getInnerHTML());
	}

	@Test
	void elementIsReadAndChanged() throws Exception {
		IDocument doc = load("<body><div id=\"d\" class=\"c\" title=\"t\" lang=\"en\">a<b>bold</b>c</div><img id=\"i\" src=\"pic.png\"></body>");
		IElement d = doc.getElementById("d");

		assertEquals("DIV", d.getTagName());
		assertEquals("c", d.getClassName());
		assertEquals("t", d.getTitle());
		assertEquals("en", d.getLang());
		// putId renames the element, so a lookup by the old id fails afterwards.
		d.putId("e");
		d.putClassName("k");
		d.putTitle("u");
		d.putLang("fr");
		d.setAttribute("data-x", "1", 0);
		assertEquals("1", d.getAttribute("data-x", 0));
		// removeAttribute reports whether the attribute was present, true the first time and false
		// on a repeat, and a missing attribute then reads as an empty string.
		assertTrue(d.removeAttribute("title", 0));
		assertFalse(d.removeAttribute("title", 0));
		assertEquals("", d.getAttribute("title", 0));
		// Existing attributes keep their order, the removed title drops out and data-x is appended
		// last.
		assertEquals("<div id=\"e\" class=\"k\" lang=\"fr\" data-x=\"1\">a<b>bold</b>c</div>", d.getOuterHTML());
		assertNull(doc.getElementById("d"));
		assertTrue(doc.getElementById("e").equals(d));
		// getSourceIndex is the element's position in getAll(), so item() at that index returns
		// the same element.
		assertTrue(doc.getAll().item((int) d.getSourceIndex()).equals(d));

		// Child elements include text nodes, so "a", the B and "c" make three.
		IElementCollection kids = d.getChildElements();
		assertEquals(3, kids.length());
		assertTrue(kids.item(0).isTextNode());
		assertEquals("a", kids.item(0).getTextNodeText());
		IElement b = kids.item(1);
		assertFalse(b.isTextNode());
		// A node that is not text gives an empty string for its text.
		assertEquals("", b.getTextNodeText());
		assertTrue(b.getParentElement().equals(d));
		assertTrue(d.contains(b));
		assertTrue(d.contains(kids.item(0)));
		assertFalse(b.contains(d));
		// Three parent steps lead from the div to BODY, then HTML, then null above the root.
		assertNull(doc.getElementById("e").getParentElement().getParentElement().getParentElement());

		// The position name is matched without regard to case, so "BeforeBegin" works, and the
		// unknown "nowhere" inserts nothing. The result traced is 1 before b, 2 first inside it, 3
		// last inside it and 4 after it.
		b.putInnerHTML("<i>x</i>");
		b.insertAdjacentHTML("BeforeBegin", "<u>1</u>");
		b.insertAdjacentHTML("afterbegin", "2");
		b.insertAdjacentHTML("beforeend", "3");
		b.insertAdjacentHTML("afterend", "<s>4</s>");
		b.insertAdjacentHTML("nowhere", "5");
		assertEquals("a<u>1</u><b>2<i>x</i>3</b><s>4</s>c", d.getInnerHTML());
		// putOuterHTML replaces b with the new nodes and leaves the old element detached.
		b.putOuterHTML("<em>6</em>7");
		assertEquals("a<u>1</u><em>6</em>7<s>4</s>c", d.getInnerHTML());
		assertNull(b.getParentElement());

		// The relative src is resolved against the page's file: URL, and on an element that is not
		// an image the result is empty.
		String src = doc.getElementById("i").getImageSrc();
		assertTrue(src.startsWith("file:") && src.endsWith("/pic.png"), src);
		assertEquals("", d.getImageSrc());
	}

	@Test
	void formEventsAndTheMouseClickAreHeardOnce() throws Exception {
		IDocument doc = load("<body><form><input id=\"t\" value=\"old\"><textarea id=\"a\">x</textarea>"
				+ "<select id=\"s\"><option>one<option value=\"2\">two</select><input type=\"checkbox\" id=\"c\">"
				+ "<input type=\"radio\" name=\"r\" id=\"r1\" checked><input type=\"radio\" name=\"r\" id=\"r2\">"
				+ "<input type=\"checkbox\" id=\"off\" disabled><button id=\"b\">Go</button></form></body>");
		List<String> heard = new CopyOnWriteArrayList<>();
		List<IElement> targets = new CopyOnWriteArrayList<>();
		DOMListener forms = new DOMListener() {
			public void onCheckBoxChecked(DOMEvent e) {
				hear("checked", e.getTargetElement());
			}

			public void onCheckBoxUnchecked(DOMEvent e) {
				hear("unchecked", e.getTargetElement());
			}

			public void onRadioSelected(DOMEvent e) {
				hear("radio", e.getTargetElement());
			}

			public void onInputTextChanged(DOMEvent e) {
				hear("text", e.getTargetElement());
			}

			public void onButtonClicked(DOMEvent e) {
				hear("button", e.getTargetElement());
			}

			public void onDropdownChanged(DOMEvent e) {
				hear("dropdown", e.getTargetElement());
			}

			private void hear(String what, IElement target) {
				heard.add(what);
				targets.add(target);
			}
		};
		// Only clicks are recorded here.
		MouseListener mouse = new MouseListener() {
			public void onClick(MouseEvent e) {
				heard.add("click");
				targets.add(e.getTargetElement());
			}

			public void onDoubleClick(MouseEvent e) {
			}

			public void onMouseDown(MouseEvent e) {
			}

			public void onMouseUp(MouseEvent e) {
			}
		};
		browser.addDOMListener(forms);
		browser.addMouseListener(mouse);
		try {
			IElement t = doc.getElementById("t");
			IElement c = doc.getElementById("c");
			IElement r2 = doc.getElementById("r2");
			IElement b = doc.getElementById("b");
			// The second setValue with the same value changes nothing and raises no second text
			// event.
			t.setValue("new");
			t.setValue("new");
			doc.getElementById("a").setValue("y");
			// Setting the select's value raises no dropdown event, although the value still
			// changes, as checked after the listeners are removed.
			doc.getElementById("s").setValue("2");
			c.click();
			c.click();
			r2.click();
			r2.click();
			// A disabled checkbox gives neither a click nor a checked event.
			doc.getElementById("off").click();
			b.click();
			settle(doc);

			// Traced: t gives text, a gives text, the first c click gives click then checked, the
			// second gives click then unchecked, the first r2 click gives click then radio, the
			// second r2 click gives only click because r2 is already selected, and b gives click
			// then button.
			assertEquals(List.of("text", "text", "click", "checked", "click", "unchecked", "click", "radio", "click",
					"click", "button"), heard);
			List<String> ids = new ArrayList<>();
			for (IElement target : targets) {
				ids.add(target.getId());
			}
			assertEquals(List.of("t", "a", "c", "c", "c", "c", "r2", "r2", "r2", "b", "b"), ids);
		} finally {
			// Removed in finally because the browser is shared with the other tests.
			browser.removeDOMListener(forms);
			browser.removeMouseListener(mouse);
		}
		assertEquals("new", doc.getElementById("t").getValue());
		assertEquals("y", doc.getElementById("a").getValue());
		assertEquals("2", doc.getElementById("s").getValue());
		// A checkbox without a value attribute reads as "on".
		assertEquals("on", doc.getElementById("c").getValue());
		String form = doc.getForms().item(0).getInnerHTML();
		assertTrue(form.contains("<textarea id=\"a\">y</textarea>"), form);
		// The markup shows the checked attribute moved from r1 to r2, and the checkbox, checked
		// and then unchecked, has none.
		assertTrue(form.contains("<input type=\"checkbox\" id=\"c\"><input type=\"radio\" name=\"r\" id=\"r1\">"
				+ "<input type=\"radio\" name=\"r\" id=\"r2\" checked>"), form);
		// The clicked button ends up as the active element.
		assertTrue(doc.getActiveElement().equals(doc.getElementById("b")));
	}

	@Test
	void rangeIsSetReadAndChangesThePage() throws Exception {
		IDocument doc = load("<body><p id=\"p\">Hello <b>bold</b> world</p></body>");
		IElement p = doc.getElementById("p");
		IElementCollection kids = p.getChildElements();
		IElement b = kids.item(1);
		IRange r = doc.createRange();

		// Offsets in text nodes count characters: from offset 2 of "Hello " to offset 2 of "
		// world" gives "llo bold w".
		r.setStart(kids.item(0), 2);
		r.setEnd(kids.item(2), 2);
		assertEquals("llo bold w", r.toString());
		assertTrue(r.getStartContainer().equals(kids.item(0)));
		assertTrue(r.getEndContainer().equals(kids.item(2)));
		assertEquals(2, r.getStartOffset());
		assertEquals(2, r.getEndOffset());
		assertTrue(r.getCommonAncestorContainer().equals(p));

		IRange cut = doc.createRange();
		cut.setStart(kids.item(0), 1);
		cut.setEnd(b.getChildElements().item(0), 2);
		assertEquals("ello bo", cut.toString());
		// This range cuts the B element partway, so surroundContents leaves the page unchanged,
		// and the test expects no exception.
		cut.surroundContents(doc.createElement("i"));
		assertEquals("Hello <b>bold</b> world", p.getInnerHTML());

		// This range holds B whole, so the em wraps it. Afterwards the range starts at (p, 1),
		// since "He" is child 0 of p.
		r.surroundContents(doc.createElement("em"));
		assertEquals("He<em>llo <b>bold</b> w</em>orld", p.getInnerHTML());
		assertTrue(r.getStartContainer().equals(p));
		assertEquals(1, r.getStartOffset());
		assertEquals("llo bold w", r.toString());

		// p has three children, "He", em and "orld", so offset 9 is refused and the end stays at
		// 2.
		r.setEnd(p, 9);
		assertEquals(2, r.getEndOffset());
		// An end before the start collapses the range, so the start also becomes (p, 0).
		r.setEnd(p, 0);
		assertEquals(0, r.getStartOffset());
		r.setStartBefore(b);
		r.setEndAfter(b);
		assertEquals("bold", r.toString());
		// collapse(true) moves the end onto the start, which leaves an empty range just before b.
		r.collapse(true);
		assertEquals("", r.toString());
		r.setEndAfter(b);
		// The range now spans b, so deleteContents removes it, and the two remaining spaces from
		// "llo " and " w" stay side by side.
		r.deleteContents();
		assertEquals("He<em>llo  w</em>orld", p.getInnerHTML());

		IElement em = p.getChildElements().item(1);
		// After these three calls the range runs from offset 2 of "llo " to just before "orld".
		// deleteContents then keeps the em but leaves only "ll" inside it.
		r.setStartAfter(em.getChildElements().item(0));
		r.setEndBefore(p.getChildElements().item(2));
		r.setStart(em.getChildElements().item(0), 2);
		r.deleteContents();
		assertEquals("He<em>ll</em>orld", p.getInnerHTML());
	}

	@Test
	void selectionAndCommandsChangeThePage() throws Exception {
		IDocument doc = load("<body><p>one two</p></body>");
		// A freshly loaded page has no selection: a null range and empty text.
		assertNull(doc.getSelectionAsRange());
		assertEquals("", selectedText(doc));
		// findInPage selects its match, which the document then reports as its selection.
		assertTrue(browser.findInPage("two", false, false, false));
		assertEquals("two", doc.getSelectionAsRange().toString());

		doc.execCommand("selectAll", false, null);
		assertEquals("one two", browser.getSelectedText());
		IRange selection = doc.getSelectionAsRange();
		IElement text = doc.getBody().getChildElements().item(0).getChildElements().item(0);
		// Moving the boundaries of the returned range changes the page's selection.
		selection.setStart(text, 4);
		selection.setEnd(text, 7);
		assertEquals("two", selectedText(doc));

		doc.execCommand("bold", false, null);
		// An unknown command is ignored without error.
		doc.execCommand("nonsense", false, null);
		assertEquals("<p>one <b>two</b></p>", doc.getBody().getInnerHTML());
		assertEquals("two", selectedText(doc));
		// createLink wraps the text that is still selected, bold tags included.
		doc.execCommand("createLink", false, "x.html");
		assertEquals("<p>one <a href=\"x.html\"><b>two</b></a></p>", doc.getBody().getInnerHTML());
		// Deleting the selection removes the link together with its bold text, leaving "one ".
		doc.deleteSelectedText();
		assertEquals("<p>one </p>", doc.getBody().getInnerHTML());
	}

	@Test
	void layoutGivesOffsetsHitsAndScrolling() throws Exception {
		IDocument doc = load("<body><div id=\"a\" style=\"height:100px\">x</div><div id=\"b\" style=\"width:200px; height:50px\">"
				+ "<span id=\"s\">hi</span> <input id=\"i\" type=\"checkbox\"></div><div id=\"z\" style=\"height:3000px\"></div></body>");
		IElement a = doc.getElementById("a");
		IElement b = doc.getElementById("b");
		IElement s = doc.getElementById("s");

		// Block a is 100 pixels tall, so b starts 100 pixels lower.
		assertEquals(a.getOffsetTop() + 100, b.getOffsetTop());
		assertEquals(200, b.getOffsetWidth());
		assertEquals(50, b.getOffsetHeight());
		assertEquals(b.getOffsetTop(), s.getOffsetTop());
		assertTrue(doc.getElementById("i").getOffsetLeft() > s.getOffsetLeft() + s.getOffsetWidth());
		// The span's offset parent is the body, and the body has none.
		assertTrue(s.getOffsetParent().equals(doc.getBody()));
		assertNull(doc.getBody().getOffsetParent());
		assertEquals(0, doc.getBody().getOffsetTop());
		// A point inside b but to the right of its content, 150 of 200 pixels across and 25 of 50
		// down, hits b itself.
		long x = b.getOffsetLeft() + 150;
		long y = b.getOffsetTop() + 25;
		assertTrue(doc.elementFromPoint(x, y).equals(b));
		assertTrue(doc.elementFromPoint(s.getOffsetLeft(), s.getOffsetTop()).equals(s));
		// Negative coordinates hit nothing.
		assertNull(doc.elementFromPoint(-1, 0));

		// A second getDocument() view of the same page also hears scroll events, and each event
		// names the browser.
		IDocument again = browser.getDocument();
		List<long[]> heard = new CopyOnWriteArrayList<>();
		again.addScrollPositionListener(e -> {
			assertSame(browser, e.getBrowser());
			heard.add(new long[] {e.getX(), e.getY()});
		});
		// Scrolling again to the current position gives no event, so two calls yield one event.
		doc.scrollTo(0, 60);
		doc.scrollTo(0, 60);
		settle(doc);
		assertEquals(1, heard.size());
		assertArrayEquals(new long[] {0, 60}, heard.get(0));
		// elementFromPoint takes viewport coordinates, so after scrolling 60 pixels the same point
		// of b lies 60 pixels higher.
		assertTrue(doc.elementFromPoint(x, y - 60).equals(b));

		// Out-of-range values are clamped: x to 0 and y to the maximum, which is past 60 but below
		// 1000000. scrollIntoView(true) then puts b's top at the top of the view and gives the
		// third event.
		doc.scrollTo(-5, 1000000);
		b.scrollIntoView(true);
		settle(doc);
		assertEquals(3, heard.size());
		assertEquals(0, heard.get(1)[0]);
		assertTrue(heard.get(1)[1] > 60 && heard.get(1)[1] < 1000000);
		assertArrayEquals(new long[] {0, b.getOffsetTop()}, heard.get(2));
	}

	@Test
	void theBrowserScrollsAndMeasuresTheDocumentsLayout() throws Exception {
		IDocument doc = load("<body><div style=\"height:100px\">x</div><div id=\"b\" style=\"height:3000px\"></div></body>");
		IElement b = doc.getElementById("b");
		List<Long> heard = new CopyOnWriteArrayList<>();
		doc.addScrollPositionListener(e -> heard.add(e.getY()));

		// Scrolling through the browser moves the document too, so b's top sits at y 0 afterwards.
		browser.scrollToY((int) b.getOffsetTop());
		assertTrue(doc.elementFromPoint(20, 0).equals(b));
		doc.scrollTo(0, 1000000);
		// Read before settle(). The clamped Y is the total height minus the visible height.
		ScrollBarInfo info = browser.getScrollBarInfo();
		settle(doc);

		assertEquals(info.getTotalHeight() - info.getCurrentHeight(), info.getYPos());
		// Both the browser's scroll and the document's own scroll reach the document's listener,
		// in that order.
		assertEquals(List.of(b.getOffsetTop(), (long) info.getYPos()), heard);
	}

	/** The selected text, which only the Linux document gives. */
	private static String selectedText(IDocument doc) {
		// Casts to the Linux document class, so a document of another platform makes this throw
		// ClassCastException.
		return ((com.melralix.dom.linux.Document) doc).getSelectedText();
	}

	/**
	 * Collects the tag names of a collection in item order, for comparing with an expected list.
	 */
	private static List<String> tags(IElementCollection collection) {
		List<String> tags = new ArrayList<>();
		for (int i = 0; i < collection.length(); i++) {
			tags.add(collection.item(i).getTagName());
		}
		return tags;
	}
}
