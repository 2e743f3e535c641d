/*
 * When the popup's window is destroyed, calls destroy on the popup, sets its suppressFinalize and
 * then calls close, in that order.
 */
package com.melralix.linux;

import com.melralix.event.WindowAdapter;
import com.melralix.event.WindowEvent;

class PopupDestroyListener extends WindowAdapter {
	
	private final MozillaPopupLinux popup;

	PopupDestroyListener(MozillaPopupLinux popup) {
		super();
		this.popup=popup;
	}

	public void onWindowDestroy(WindowEvent we) {
		popup.destroy();
		popup.suppressFinalize = true;
		popup.close();
	}
}
