package com.melralix.event;

import java.util.EventListener;

/**
 * Listener for navigation, title and link changes of the browser canvas.
 */
public interface BrowserListener extends EventListener {
	public void onBeforeNavigate(BrowserEvent browserEvent);
	public void onContextMenu(BrowserEvent browserEvent);
	public void onLinkChange(BrowserEvent browserEvent);
	public void onLoadIntercept(BrowserEvent browserEvent);
	public void onNavigationCancelled(BrowserEvent browserEvent);
	public void onTitleChange(BrowserEvent browserEvent);
	public void onURLChange(BrowserEvent browserEvent);
}
