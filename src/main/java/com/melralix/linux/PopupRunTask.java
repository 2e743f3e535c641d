/*
 * Runnable that shows the popup's window by calling its showWindow.
 */
package com.melralix.linux;

class PopupRunTask implements Runnable {

	private final MozillaPopupLinux popup;

	PopupRunTask(MozillaPopupLinux popup) {
		this.popup=popup;
	}
	
	public void run() {
		popup.showWindow();
	}
}
