package com.melralix.linux;

import java.awt.event.FocusEvent;

class CanvasFocusTask implements Runnable {

	private final MozillaBrowserCanvas settingObj;

	CanvasFocusTask(MozillaBrowserCanvas obj) {
		super();
		settingObj=obj;
	}
	
	public void run() {
		settingObj.focusGained(new FocusEvent(settingObj, FocusEvent.FOCUS_GAINED));
	}
}
