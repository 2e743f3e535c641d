package com.melralix.dom;

import com.melralix.event.ScrollPositionListener;

public interface IDocument
{

	void setActiveInnerHTML(String s);

	void setActiveOuterHTML(String s);
	
	String getActiveInnerHTML(); 

	String getActiveOuterHTML(); 

	IElement getActiveElement();

	String getAlinkColour(); 

	void putAlinkColour(String s);

	IElementCollection getAll();

	IElementCollection getAnchors();

	IElementCollection getApplets();

	String getBgColour(); 

	void putBgColour(String s);

	IElement getBody();

	String getCharSet(); 

	void putCharSet(String s);

	 void close();

	 String getCookie();

	 void putCookie(String s);

	 IElement createElement(String tagName);

	 String getDefaultCharSet(); 

	void putDefaultCharSet(String s);

	 String getDesignMode();

	 void putDesignMode(String s);

	 String getDomain(); 

	void putDomain(String s);

	 IElement elementFromPoint(long lx, long ly);

	 IElementCollection getEmbeds(); 

	 boolean getExpando(); 

	void putExpando(boolean b);

	 String getFgColour(); 

	void putFgColour(String s);

	String getFileCreatedDate();

	 String getFileModifiedDate();

	 String getFileSize();

	 String getFileUpdatedDate();

	 IElementCollection getForms();

	 IElementCollection getFrames(); 

	 IDocument[] getChildFrames(); 

	 IElementCollection getImages();

	 String getLastModified();

	 String getLinkColour();

	 void putLinkColour(String s);

	 IElementCollection getLinks();

	 String getMimeType();

	 String getNameProp();

	 IElementCollection getPlugins();

	 String getProtocol(); 

	 boolean queryCommandEnabled(String command);

	 boolean queryCommandIndeterm(String command);

	 boolean queryCommandState(String command);

	 boolean queryCommandSupported(String command);

	 String getReadyState();

	 String getReferrer();

	 IElementCollection getScripts();

	 String getSecurity();

	 IStyleSheet[] getStyleSheets();

	 String getTitle();

	 void putTitle(String s);

	 String toString();

	 String getURL();

	 void putURL(String s);

	 String getVlinkColour();

	 void putVlinkColour(String s);

	
	/**
	 * Open a document stream for writing
	 */
	public void open();

	/**
	 * Write a string of text to a document stream
	 */
	public void write(String s);

	/**
	 * Write a sting of HTML with newline
	 */
	public void writeln(String s);

	public IRange createRange();

	public IRange getSelectionAsRange();

	public IElement getElementById(String id);

	public boolean equals(IDocument document);

	/**
	 * Register a ScrollPositionListener
	 * objects
	 */
	public void addScrollPositionListener(ScrollPositionListener listener);

	/**
	 * Remove a ScrollPositionListener
	 */
	public void removeScrollPositionListener(ScrollPositionListener listener);

	
	/**
	 * Sets the scroll position of this document
	 * @param x horizional position in pixels (0 = left)
	 * @param y vertical position in pixels (0 = top)
	 */
	public void scrollTo(long x, long y);

	/**
	 * Executes a ExecCommand on this document
	 * @param command a valid "ExecCommand" as defined by the JavaDocs
	 * of this method
	 */
    public void execCommand(String command, boolean showUI, String options);

	public String getDocumentSource();

	public byte[] getDocumentSourceBytes();
    
    public void deleteSelectedText();

}
