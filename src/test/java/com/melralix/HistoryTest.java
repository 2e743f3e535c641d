/*
 * Checks duplicate handling in History: addPage with false keeps repeats, removePage drops every
 * entry for a URL, and one-argument addPage of a URL already held adds nothing.
 */
package com.melralix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HistoryTest {

	@Test
	void addPageKeepsOneEntryPerUrlAndRemovesEveryDuplicate() {
		History history = new History();
		history.addPage("http://b.example/", false);
		history.addPage("http://a.example/", false);
		history.addPage("http://a.example/", false);
		assertEquals(3, history.length());

		history.removePage("http://a.example/");
		assertEquals(1, history.length());
		assertEquals("http://b.example/", history.getPageAt(0).getURL());

		history.addPage("http://b.example/");
		assertEquals(1, history.length());
	}
}
