package com.melralix.event;

/**
 * Pre-wired adapter for browser events.  Just extend this class,
 * and override the methods you need.
 */
public abstract class BrowserAdapter implements BrowserListener {
	public void onBeforeNavigate(BrowserEvent browserEvent) {}
	public void onContextMenu(BrowserEvent browserEvent) {}
	public void onLinkChange(BrowserEvent browserEvent) {}
	public void onLoadIntercept(BrowserEvent browserEvent) {}
	public void onNavigationCancelled(BrowserEvent browserEvent) {}
	public void onTitleChange(BrowserEvent browserEvent) {}
	public void onURLChange(BrowserEvent browserEvent) {}
}
