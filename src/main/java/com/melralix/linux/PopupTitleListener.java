package com.melralix.linux;

import com.melralix.event.BrowserAdapter;
import com.melralix.event.BrowserEvent;

/**
 * Keeps the popup window's title in step with its browser: a title change sets it directly, and a
 * URL change goes through MozillaPopupLinux.setTitle.
 */
class PopupTitleListener extends BrowserAdapter {

	private final MozillaPopupLinux popup;

	PopupTitleListener(MozillaPopupLinux popup) {
		super();
		this.popup=popup;
	}

	public void onTitleChange(BrowserEvent be) {
		popup.window.setTitle(be.getTitle());
	}

	public void onURLChange(BrowserEvent be) {
		MozillaPopupLinux.setTitle(popup,be.getURL());
	}
}
