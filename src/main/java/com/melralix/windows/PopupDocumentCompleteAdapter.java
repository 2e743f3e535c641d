/*
 * After each completed document, shrinks the popup's browser canvas by one pixel in width and
 * height, then revalidates the canvas's parent. PopupFrame registers this only for one browser
 * type.
 */
package com.melralix.windows;

import com.melralix.event.NetworkAdapter;
import com.melralix.event.NetworkEvent;

class PopupDocumentCompleteAdapter extends NetworkAdapter {

    private final PopupFrame frame;

    PopupDocumentCompleteAdapter(PopupFrame frame) {
        this.frame = frame;
    }

    public void onDocumentComplete(NetworkEvent e) {
        //shrink the canvas by one pixel each way
        frame.browser.getCanvas().setSize(frame.browser.getCanvas().getSize().width - 1, frame.browser.getCanvas().getSize().height - 1);

        //validate the parent
        frame.browser.getCanvas().getParent().validate();
    }
}
