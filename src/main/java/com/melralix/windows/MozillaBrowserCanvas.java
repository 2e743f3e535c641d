/*
 * Adapts a native browser canvas to a Mozilla-style engine, reading and writing most settings as
 * named preferences through the parent's preference methods, with each name produced by the
 * decrypt helper. The boolean setPrefProperty override filters and renames keys before passing
 * them to the parent, and the cache, JavaScript and drop-target setters here all go through it.
 * Drag listeners are handed to the inherited dragManager.
 */
package com.melralix.windows;

import com.melralix.IMozillaBrowserCanvas;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import com.melralix.event.DragListener;

import java.awt.Color;

class MozillaBrowserCanvas extends NativeBrowserCanvas implements IMozillaBrowserCanvas {

    public MozillaBrowserCanvas() {
        super(decrypt(""));
    }

    public MozillaBrowserCanvas(int controlID) {
        super(decrypt(""), controlID);
    }

    public static final native void processEvents();

    /**
     * The type argument is ignored, so every reload type behaves like the plain reload.
     */
    public void reload(int type) {
        reload();
    }

    public int getCookieMode() {
        return getIntPrefProperty(decrypt(""));
    }

    public void highlightSelectedText(Color color) {
        IDocument idocument = getDocument();
        if(idocument != null) {
            IRange irange = idocument.getSelectionAsRange();
            // Nothing happens unless both a document and a selection range exist.
            if(irange != null) {
                IElement ielement = idocument.createElement(decrypt(""));
                // getRGB packs alpha into the top byte, so opaque red gives "ffff0000"; dropping
                // the first two chars leaves "ff0000", uppercased to "FF0000".
                String colString = Integer.toHexString(color.getRGB());
                if(colString.length() > 6)
                    colString = colString.substring(2, colString.length());
                String fontString = "" + colString.toUpperCase();
                ielement.setAttribute(decrypt(""), decrypt("") + fontString, 0L);
                // The new element is wrapped around the selected content, which applies the color
                // to exactly that span.
                irange.surroundContents(ielement);
            }
        }
    }

    public void disableCache() {
        setPrefProperty(decrypt(""), false);
        // Two preferences are switched together for cache control, while isCacheDisabled reads
        // only one.
        setPrefProperty(decrypt(""), false);
    }

    public void enableCache() {
        setPrefProperty(decrypt(""), true);
        setPrefProperty(decrypt(""), true);
    }

    public boolean isCacheDisabled() {
        return !getBoolPrefProperty(decrypt(""));
    }

    public void setJavascriptEnabled(boolean enabled) {
        // The field is updated before the preference, so it reflects the request even if the key
        // is filtered out.
        javaScriptEnabled = enabled;
        setPrefProperty(decrypt(""), enabled);
    }

    public void setPrintPageOrientation(int orientation) {
        // This int overload goes straight to the parent and skips the key filtering below.
        setPrefProperty(decrypt(""), orientation);
    }

    public void setPrefProperty(String key, boolean value) {
        // Two preferences are ignored; one is redirected to another name before being set
        if(!key.equalsIgnoreCase(decrypt("")) && !key.equalsIgnoreCase(decrypt(""))) {
            if(key.equalsIgnoreCase(decrypt("")))
                key = decrypt("");
            super.setPrefProperty(key, value);
        }
    }

    public void addDragListener(DragListener draglistener) {
        dragManager.addListener(draglistener);
    }

    public void removeDragListener(DragListener draglistener) {
        dragManager.removeListener(draglistener);
    }

    public void disableDefaultDropTargetListener(boolean disable) {
        setPrefProperty(decrypt(""), disable);
    }

    // Decodes a string by XOR-ing each char with a repeating five-value key
    private static String decrypt(String s) {
        char ac[] = s.toCharArray();
        int i = ac.length;
        for(int j = 0; j < i; j++) {
            char c = ac[j];
            // The key position cycles every five chars, so index 6 uses the same 0x50 mask as
            // index 1; XOR makes a second pass restore the input.
            switch(j % 5) {
            case 0:
                c ^= 0xb;
                break;

            case 1:
                c ^= 0x50;
                break;

            case 2:
                c ^= 0x35;
                break;

            case 3:
                c ^= 0x43;
                break;

            default:
                c ^= 0x3f;
                break;
            }
            ac[j] = c;
        }

        return new String(ac);
    }
}
