/*
 * Before each navigation in the canvas, selects the given internal frame; any exception from
 * setSelected, such as a PropertyVetoException when selection is vetoed, is ignored.
 */
package com.melralix.linux;

import com.melralix.event.BrowserAdapter;
import com.melralix.event.BrowserEvent;

import javax.swing.JInternalFrame;

class FrameSelectListener extends BrowserAdapter {

	private final JInternalFrame frame;

	private final MozillaBrowserCanvas canvas;

	FrameSelectListener(MozillaBrowserCanvas canvas, JInternalFrame frame) {
		super();
		this.canvas=canvas;
		this.frame=frame;
	}
	
	public void onBeforeNavigate(BrowserEvent t) {
		try {
			frame.setSelected(true);
		} catch (Exception e) {
		}
	}
}
