/*
 * Acts only on the popup's first componentShown event: if a size arrived before then, it reapplies
 * the stored width and height and shows the frame again.
 */
package com.melralix.windows;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PopupFirstShowAdapter extends ComponentAdapter {

    private final PopupFrame frame;

    PopupFirstShowAdapter(PopupFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        // Setting bFirstTimeCalled turns every later show event into a no-op.
        if (!frame.bFirstTimeCalled) {
            frame.bFirstTimeCalled = true;

            if (frame.bSizeSet) {
                frame.setSize(frame.Width, frame.Height);
                frame.setVisible(true);
            }
        }
    }
}
