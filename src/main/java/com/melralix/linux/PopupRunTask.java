package com.melralix.linux;

class PopupRunTask implements Runnable {

	private final MozillaPopupLinux setObj;

	PopupRunTask(MozillaPopupLinux obj) {
		setObj=obj;
	}
	
	public void run() {
		setObj.showWindow();
	}
}
