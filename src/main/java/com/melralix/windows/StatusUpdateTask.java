/*
 * Runs on the Swing event queue after a document completes. It logs the internal frame's name,
 * appends the canvas URL to the frame title in debug mode, and, if the frame is not selected,
 * selects and then deselects it. Its labels come from xorDecode.
 */
package com.melralix.windows;

class StatusUpdateTask implements Runnable {

    public void run() {

        NativeBrowserCanvas.logDebug(xorDecode("") + DocumentCompleteAdapter.getCanvas(adapter).internalFrame.getName());

        if (NativeBrowserCanvas.isDebugEnabled()) {
            // The old title is kept, so the title grows with each completed document while debug
            // is on.
            DocumentCompleteAdapter.getCanvas(adapter).internalFrame.setTitle(DocumentCompleteAdapter.getCanvas(adapter).internalFrame.getTitle() + xorDecode("") + DocumentCompleteAdapter.getCanvas(adapter).getURL() + xorDecode(""));
        }

        // Selecting and then deselecting leaves the frame unselected, as it was. Any exception,
        // such as a vetoed selection, is swallowed.
        if (!DocumentCompleteAdapter.getCanvas(adapter).internalFrame.isSelected()) {
            try {
                DocumentCompleteAdapter.getCanvas(adapter).internalFrame.setSelected(true);
                DocumentCompleteAdapter.getCanvas(adapter).internalFrame.setSelected(false);
            } catch (Exception e) {
            }
        }
    }

    StatusUpdateTask(DocumentCompleteAdapter adapter) {
        this.adapter = adapter;
    }
    private final DocumentCompleteAdapter adapter;
	/**
	 * Uses the same position-mod-5 XOR scheme as PopupFrame, but with its own five constants.
	 */
	private static String xorDecode(String enc) {
		char[] c = enc.toCharArray();
		int len = c.length;
		for (int i=0;i<len;i++) {
			switch (i%5) {
				case 0:
					c[i]^=95;
					break;
				case 1:
					c[i]^=47;
					break;
				case 2:
					c[i]^=107;
					break;
				case 3:
					c[i]^=90;
					break;
				default:
					c[i]^=9;
					break;
			}
		}
		return new String(c);
	}
}
