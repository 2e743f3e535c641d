/*
 * Exercises editing mode, find, cut, copy and paste, each test on a freshly loaded canvas,
 * checking the page text and the system clipboard after each step. pageText reads the page by
 * selecting all, so it moves the selection. Any step that needs a particular selection afterwards
 * sets it again with findInPage.
 */
package com.melralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Editing a page, finding in it and the system clipboard. */
class EditingTest {

	private static final Clipboard CLIPBOARD = Toolkit.getDefaultToolkit().getSystemClipboard();

	private static IMozillaBrowserCanvas load(String body) throws Exception {
		IMozillaBrowserCanvas browser = BrowserFixture.spawn();
		String url = BrowserFixture.page("<html><body>" + body + "</body></html>");
		BrowserFixture.loadAndWait(browser, () -> browser.loadURL(url));
		return browser;
	}

	/**
	 * Returns visible text only, so bold markup reads as plain text, e.g. 'one 2! three'.
	 */
	private static String pageText(IMozillaBrowserCanvas browser) {
		browser.selectAll();
		return browser.getSelectedText();
	}

	@Test
	void anEditedPageTakesHtmlKeysAndTheClipboard() throws Exception {
		IMozillaBrowserCanvas browser = load("<p>one two three</p>");
		browser.setHTMLEditingMode(true);
		assertTrue(browser.getHTMLEditingMode());

		assertTrue(browser.findInPage("two", false, false, false));
		browser.cut();
		assertEquals("", browser.getSelectedText());
		assertEquals("two", CLIPBOARD.getData(DataFlavor.stringFlavor));
		browser.insertHTML("<b>2</b>");
		// The key lands at the caret left after the inserted '2', hence '2!' in the page text.
		browser.sendKeyPressToElement('!', 0);
		assertEquals("one 2! three", pageText(browser));

		browser.copy();
		assertEquals("one 2! three", browser.getSelectedText()); // copied by then
		assertEquals("one 2! three", CLIPBOARD.getData(DataFlavor.stringFlavor));
		CLIPBOARD.setContents(new StringSelection("3"), null);
		// The wrapping find reselects 'three' after pageText's select-all, so paste replaces only
		// that word with the clipboard's '3'.
		assertTrue(browser.findInPage("three", false, false, true));
		browser.paste();
		assertEquals("one 2! 3", pageText(browser));
	}

	@Test
	void editingModeOutlastsALoadAndOnlyAnEditedPageChanges() throws Exception {
		IMozillaBrowserCanvas browser = load("<p>fixed</p>");
		// With editing mode still off, these three calls leave the page untouched.
		browser.insertHTML("<i>no</i>");
		browser.paste();
		browser.cut();
		assertEquals("fixed", pageText(browser));

		browser.setHTMLEditingMode(true);
		BrowserFixture.loadAndWait(browser, () -> browser.reload(0));
		SwingUtilities.invokeAndWait(() -> { }); // the canvas turns editing on after its listeners
		browser.insertHTML("<i>yes </i>");
		assertEquals("yes fixed", pageText(browser));
		browser.setHTMLEditingMode(false);
		assertFalse(browser.getHTMLEditingMode());
		browser.insertHTML("<i>no</i>");
		assertEquals("yes fixed", pageText(browser));
	}

	@Test
	void findGoesOnFromTheSelectionWrapsWhenAskedAndMatchesCaseWhenAsked() throws Exception {
		IMozillaBrowserCanvas browser = load("<p>Ab ab AB</p>");

		// In 'Ab ab AB' a case-matched 'AB' occurs once, at the end. It is found, then not found,
		// then found again only because the fourth flag lets the search wrap.
		assertTrue(browser.findInPage("AB", true, false, false));
		assertFalse(browser.findInPage("AB", true, false, false));
		assertTrue(browser.findInPage("AB", true, false, true));
		assertTrue(browser.findInPage("ab", false, false, true, true));
		assertEquals("Ab", browser.getSelectedText());
		// The third flag searches backwards from the first word and wraps to the last, so it lands
		// on 'AB' rather than the middle 'ab'.
		assertTrue(browser.findInPage("ab", false, true, true));
		assertEquals("AB", browser.getSelectedText());
		assertFalse(browser.findInPage("abc", false, false, true));
	}
}
