package com.melralix.event;

import com.melralix.History;

/**
 * Adds each page the browser canvas goes to to its history.
 */
public class HistoryListener extends BrowserAdapter {
	History history;

	public HistoryListener(History history) {
		this.history=history;
	}

	public void onURLChange(BrowserEvent browserEvent) {
		history.addPage(browserEvent.getURL());
	}
}
