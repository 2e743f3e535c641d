/*
 * Swing window that hosts a popup browser canvas in its content pane. It listens to that browser
 * to follow title changes, open further popups, apply requested sizes and close itself. The first
 * constructor gets the browser from BrowserFactory.doReparenting and adds handling for one browser
 * type; the second wraps a browser that already exists. Both register the close and first-show
 * adapters and show the frame at the default size.
 */
package com.melralix.windows;

import com.melralix.IBrowserCanvas;
import com.melralix.event.BrowserEvent;
import com.melralix.event.BrowserListener;
import com.melralix.event.WindowEvent;
import com.melralix.event.WindowListener;

import java.awt.BorderLayout;
import java.awt.Canvas;

import javax.swing.JFrame;

public class PopupFrame extends JFrame implements BrowserListener, WindowListener
{
	/**
	 * Cast to Canvas when added, so it must be a java.awt.Canvas subclass or the constructor
	 * throws ClassCastException.
	 */
	IBrowserCanvas browser;
	/**
	 * Last accepted size, 600 by 375 until onWindowResize changes it.
	 */
	protected int Width, Height;
	/**
	 * bSizeSet records that onWindowResize has run; bFirstTimeCalled records that the first show
	 * event was handled.
	 */
	protected boolean bSizeSet, bFirstTimeCalled;
	
	public PopupFrame(IBrowserCanvas source, int childControlID)
	{
		Width = 600;      //defaults
		Height = 375;
		bSizeSet = false;
		bFirstTimeCalled = false;
		
		//spawn the browser in a new frame
		browser = BrowserFactory.doReparenting(source, childControlID);
		
		getContentPane().add(BorderLayout.CENTER, (Canvas)browser);
		// Routes title changes, new-window, resize and destroy events from the browser to this
		// frame.
		browser.addBrowserListener(this);
		browser.addWindowListener(this);
		
		addWindowListener(new PopupCloseAdapter(this));
		
		addComponentListener(new PopupFirstShowAdapter(this));
		
		//handle issues specific to one browser type
		if (browser.getBrowserType().compareToIgnoreCase(xorDecode("")) == 0)
		{
            //show the scrollbars
			browser.showScrollBars(true);
		   
            //add this adaptor so we resize the canvas once the document completes
			browser.addNetworkListener(new PopupDocumentCompleteAdapter(this));
		} 
		
		//set the popups default size
		this.setSize(Width, Height);
		// Shows the frame at once; a size that arrives later is applied by onWindowResize.
		this.setVisible(true);
	} //end PopupFrame
	
	
	/**
	 * Wraps a popup browser that was already created, without the browser-type handling of the
	 * other constructor.
	 */
	public PopupFrame(IBrowserCanvas source, IBrowserCanvas browser)
	{
		Width = 600;      //defaults
		Height = 375;
		bSizeSet = false;                 
		bFirstTimeCalled = false;
		
		this.browser = browser;
		getContentPane().add(BorderLayout.CENTER, (Canvas)browser);
		browser.addBrowserListener(this);
		browser.addWindowListener(this);
		
		addWindowListener(new PopupCloseAdapter(this));
		addComponentListener(new PopupFirstShowAdapter(this));

		//set the popups default size
		this.setSize(Width, Height);
		this.setVisible(true);
	} //end PopupFrame
	
	//spawn the preferences to the new, popup browser
	protected void spawnPrefs(IBrowserCanvas source)
	{
		// Copies the popup permission, parent window and default context-menu setting from the
		// source browser.
		browser.allowPopups(source.getAllowPopups());
		browser.setPopupParentWindow(source.getPopupParentWindow());
		browser.enableDefaultContextMenu(source.getDefaultContextMenuStatus());
	}
	
	public void onTitleChange(BrowserEvent event)
	{
		setTitle(event.getTitle());
	}
	
	/**
	 * Each new-window request from this popup opens another PopupFrame around the supplied
	 * browser, so popups can nest.
	 */
	public void onNewWindow(WindowEvent event)
	{
		IBrowserCanvas source = (IBrowserCanvas)(event.getSource());
		IBrowserCanvas popup = event.getPopupBrowser();
		new PopupFrame(source, popup);
	}
	
	public void onLinkChange(BrowserEvent event)
	{
	}
	
	public void onBeforeNavigate(BrowserEvent event)
	{
	}
	
	public void onURLChange(BrowserEvent event)
	{
	}
	
	public void onNavigationCancelled(BrowserEvent event)
	{
	}
	
	public void onWindowDestroy(WindowEvent event)
	{
		this.setVisible(false);
		this.dispose();
	}
	
	public void onWindowResize(WindowEvent event)
	{
		// A dimension of 1 or less blocks the resize, yet bSizeSet is still set. For example, 800
		// by 600 is stored and applied, while 1 by 600 leaves the size unchanged.
		if ((event.getWidth() > 1) && (event.getHeight() > 1))
		{
			Width = event.getWidth();         //save the new width && height
			Height = event.getHeight();
			this.setSize(Width, Height);
		}
		bSizeSet = true;
	}
	
	public void onLoadIntercept(BrowserEvent event)
	{
	}
	
	public void onContextMenu(BrowserEvent event)
	{
	}
	/**
	 * Each character is XORed with one of five constants, chosen by its index mod 5. Applying the
	 * method twice returns the input, and the length never changes.
	 */
	private static String xorDecode(String enc) {
		char[] c = enc.toCharArray();
		int len = c.length;
		for (int i=0;i<len;i++) {
			switch (i%5) {
				case 0:
					c[i]^=79;
					break;
				case 1:
					c[i]^=13;
					break;
				case 2:
					c[i]^=48;
					break;
				case 3:
					c[i]^=71;
					break;
				default:
					c[i]^=67;
					break;
			}
		}
		return new String(c);
	}
}
