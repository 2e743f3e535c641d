/*
 * After each completed document load, shrinks the popup's canvas by one pixel in width and height
 * (400x300 becomes 399x299) and revalidates its parent container.
 */
package com.melralix.linux;

import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;

class DocumentCompleteListener extends NetworkAdapter {

	private final MozillaPopupLinux popup;

	DocumentCompleteListener(MozillaPopupLinux popup) {
		super();
		this.popup=popup;
	}

	public void onDocumentComplete(NetworkEvent ne) {
		popup.getCanvas().setSize(popup.getCanvas().getSize().width - 1, popup.getCanvas().getSize().height - 1);
		popup.getCanvas().getParent().validate();
	}
	
}
