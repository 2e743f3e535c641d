package com.melralix.osx;

import com.melralix.event.BrowserAdapter;
import com.melralix.event.BrowserEvent;

/**
 * A title-change listener that updates the title of the popup frame.
 */
class TitleChangeListener
    extends BrowserAdapter {

    private final SafariPopup popup;

    /**
   	 * Creates a new TitleChangeListener with the popup instance.
   	 *
   	 * @param popup The popup instance this listener is attached to.
   	 */
    TitleChangeListener(SafariPopup popup) {

        super();
        this.popup = popup;
    }

    /**
   	 * Executed when the title change occurs.
   	 *
   	 * @param e The browser event.
   	 */
    public void onTitleChange(BrowserEvent e) {
        popup.frame.setTitle(decrypt("") + e.getTitle());
    }

    private static String decrypt(String str) {

        // straight forward, array and loop
        char[] chrs = str.toCharArray();
        int l = chrs.length;
        for (int i = 0; i < l; i++) {
            chrs[i] ^= "\u001fS|Ea".toCharArray()[i % 5];
        }
        return new String(chrs);
    }
}
