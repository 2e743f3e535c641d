/*
 * Wraps a native document handle: most methods are native calls on the Pointer handle, while style
 * sheets, child frames, deleting selected text and scroll listeners add Java-side logic.
 * setOwningBrowser must run before getStyleSheets, getChildFrames or deleteSelectedText can use
 * the browser canvas. getChildFrames passes the owning canvas on to each child document and
 * registers the child with that canvas. Scroll and size events arrive through the two propagator
 * methods and are handed to the listeners held by ScrollManager and SizeManager, and finalize
 * releases a nonzero Pointer.
 */
package com.melralix.dom.windows;

import com.melralix.IBrowserCanvas;
import com.melralix.IIEBrowserCanvas;
import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.dom.IRange;
import com.melralix.dom.IStyleSheet;
import com.melralix.dom.xPlatform.StyleSheet;
import com.melralix.event.ScrollEvent;
import com.melralix.event.ScrollPositionListener;
import com.melralix.event.SizeEvent;
import com.melralix.event.internal.EventListenerManager;
import com.melralix.event.internal.ScrollManager;
import com.melralix.event.internal.SizeManager;
import com.melralix.windows.NativeBrowserCanvas;

/**
 *  Implements the IDocument interface by proxying the browser's implementation of the document object.
 */
public final class Document implements IDocument
{
	/**
	 * Native handle for the browser's document object; zero means there is no handle, so finalize
	 * skips releasePointer.
	 */
	private int Pointer;
	/**
	 * Set only by the two-argument constructor and not read by any Java code in this class.
	 */
	private int groupID;
	/**
	 * Owning canvas, null until setOwningBrowser is called; getStyleSheets returns null while it
	 * is unset.
	 */
	private IBrowserCanvas browserCanvas;
	protected ScrollManager scrollManager = new ScrollManager();
	protected SizeManager sizeManager = new SizeManager();
	/**
	 * Makes addScrollPositionListenerNative run once per document, when the first listener is
	 * added, however many listeners follow.
	 */
	protected boolean scrollListenerAdded = false;
	/**
	 * XORs each character with one of five keys chosen by its index modulo 5, so positions 0, 5,
	 * 10 share a key; since XOR is its own inverse, the same routine both encodes and decodes.
	 */
	private static String decodeString(String toDecode)
	{
		char[] chars = toDecode.toCharArray();
		int len = chars.length;
		for(int i = 0; i < len; i++)
		{
			switch(i % 5)
			{
				case 0:
					chars[i] ^= 0x56;
					break;
				case 1:
					chars[i] ^= 0x6c;
					break;
				case 2:
					chars[i] ^= 0x61;
					break;
				case 3:
					chars[i] ^= 0x3d;
					break;
				default:
					chars[i] ^= 0x5;
			}
		}
		return new String(chars);
	}
	public static int stateCounter = 0;
	/**
	 * Used with a native handle; the no-argument constructor leaves Pointer at zero, so that
	 * instance owns nothing to release.
	 */
	protected Document(int pointer, int group)
	{
		Pointer = pointer;
		groupID = group;
		if(stateCounter != 0)
			EventListenerManager.toggled = !EventListenerManager.toggled;
	}
	/**
	 * getChildFrames calls this on each child document so that frames share the parent's canvas.
	 */
	public void setOwningBrowser(IBrowserCanvas canvas)
	{
		browserCanvas = canvas;
	}
	public Document()
	{
		if(EventListenerManager.toggled)
		{
			stateCounter++;
		}
	}
	public synchronized native void setActiveInnerHTML(String string);
	public synchronized native void setActiveOuterHTML(String string);
	public synchronized native String getActiveInnerHTML();
	public synchronized native String getActiveOuterHTML();
	public native IElement getActiveElement();
	public native String getAlinkColour();
	public native void putAlinkColour(String string);
	public native IElementCollection getAll();
	public native IElementCollection getAnchors();
	public native IElementCollection getApplets();
	public native String getBgColour();
	public native void putBgColour(String string);
	public native IElement getBody();
	public native String getCharSet();
	public native void putCharSet(String string);
	public native void close();
	public native String getCookie();
	public native void putCookie(String string);
	public native IElement createElement(String string);
	public native String getDefaultCharSet();
	public native void putDefaultCharSet(String string);
	public native String getDesignMode();
	public native void putDesignMode(String string);
	public native String getDomain();
	public native void putDomain(String string);
	public native IElement getElementFromPoint(long a, long b);
	public native IElement elementFromPoint(long a, long b);
	public native IElementCollection getEmbeds();
	public native void execCommand(String s, boolean b);
	public native void execCommand(String s, boolean b, String v);
	public native boolean execCommandShowHelp(String cmdId);
	public native boolean getExpando();
	public native void putExpando(boolean b);
	public native String getFgColour();
	public native void putFgColour(String string);
	public native String getFileCreatedDate();
	public native String getFileModifiedDate();
	public native String getFileSize();
	public native String getFileUpdatedDate();
	public native IElementCollection getForms();
	public native IElementCollection getFrames();
	public native IElementCollection getImages();
	public native String getLastModified();
	public native String getLinkColour();
	public native void putLinkColour(String string);
	public native IElementCollection getLinks();
	public native String getMimeType();
	public native String getNameProp();
	public native IElementCollection getPlugins();
	public native String getProtocol();
	public native void putProtocol(String string);
	public native boolean queryCommandEnabled(String cmdId);
	public native boolean queryCommandIndeterm(String cmdId);
	public native boolean queryCommandState(String cmdId);
	public native boolean queryCommandSupported(String cmdId);
	public native String getReadyState();
	public native String getReferrer();
	public native IElementCollection getScripts();
	public native String getSecurity();
	public native String getSelectedText();
	/**
	 * Asks the canvas by script for the number of style sheets, then for each index reserves a
	 * number from StyleSheet.getNextAvailableNum, runs a script tying that number to the sheet at
	 * that index, and wraps the number in a StyleSheet. Returns null when no canvas is set or when
	 * the count reply is not an integer; a null or non-numeric reply makes parseInt throw
	 * NumberFormatException.
	 */
	public IStyleSheet[] getStyleSheets()
	{
		IBrowserCanvas canvas = browserCanvas;
		if(canvas == null)
			return null;
		int c = 0;
		String countScript = decodeString("");
		String countResult = browserCanvas.executeScriptWithReturn(countScript);
		try
		{
			c = Integer.parseInt(countResult);
		}
		catch(NumberFormatException e)
		{
			return null;
		}
		// The array length follows the parsed count, so a count of zero gives an empty array.
		StyleSheet newStyleSheets[] = new StyleSheet[c];
		for(int start = 0; start < c; start++)
		{
			//find next available number
			int nextNum = StyleSheet.getNextAvailableNum();
			String script = decodeString("") + nextNum + decodeString("") + start + decodeString("");
			// The script's return value is ignored; only its effect on the page matters before the
			// StyleSheet is built with the same number.
			canvas.executeScriptWithReturn(script);
			newStyleSheets[start] = new StyleSheet(canvas, nextNum);
			if(stateCounter != 0) break;
		}
		return newStyleSheets;
	}
	public native String getTitle();
	public native void putTitle(String string);
	public native String getURL();
	public native void putURL(String string);
	public native String getVlinkColour();
	public native void putVlinkColour(String string);
	public native void open();
	public native void write(String arg);
	public native void writeln(String arg);
	public String toString()
	{
		return new String(decodeString(""));
	}
	public native IRange createRange();
	public native IRange getSelectionAsRange();
	public native IElement getElementById(String id);
	public native IDocument[] getChildFramesNative();
	/**
	 * Each frame document returned by the native call is cast to Document and the canvas to
	 * NativeBrowserCanvas, so a canvas of another type throws ClassCastException here. A null
	 * result is returned unchanged.
	 */
	public IDocument[] getChildFrames()
	{
		IDocument[] doc = getChildFramesNative();
		if(doc != null)
		{
			for(int i = 0; i < doc.length; i++)
			{
				((Document)doc[i]).setOwningBrowser(browserCanvas);
				((NativeBrowserCanvas)browserCanvas).addDocument(doc[i]);
				if(stateCounter != 0) break;
			}
		}
		return doc;
	}
	/**
	 * Releases the native handle when the garbage collector finalizes this proxy.
	 */
	protected void finalize() throws Throwable
	{
		if(Pointer != 0)
			releasePointer();
		super.finalize();
	}
	public native boolean equalsNative(IDocument b);
	/**
	 * Overloads rather than overrides Object.equals, because the parameter type is IDocument;
	 * calls through an Object reference still use identity.
	 */
	public boolean equals(IDocument b)
	{
		return equalsNative(b);
	}
	public native void addScrollPositionListenerNative();
	/**
	 * The native hook is installed on the first call only; every call adds the listener to
	 * scrollManager.
	 */
	public void addScrollPositionListener(ScrollPositionListener listener)
	{
		if(!scrollListenerAdded)
		{
			addScrollPositionListenerNative();
			scrollListenerAdded = true;
		}
		scrollManager.addListener(listener);
	}
	/**
	 * Only removes the listener from the manager; the native hook stays installed and
	 * scrollListenerAdded stays true.
	 */
	public void removeScrollPositionListener(ScrollPositionListener listener)
	{
		scrollManager.removeListener(listener);
	}
	public int getPointer()
	{
		return Pointer;
	}
	/**
	 * Passes the event to scrollManager.propogate together with a new OnScrollPositionChange
	 * inner-class instance as the callback.
	 */
	public void scrollOnScrollPositionChangePropogator(ScrollEvent event)
	{
		scrollManager.propogate(scrollManager.new OnScrollPositionChange(), event);
	}
	public void onSizeChangePropogator(SizeEvent event)
	{
		// Same pattern as the scroll propagator, using sizeManager and an OnSizeChange instance.
		sizeManager.propogate(sizeManager.new OnSizeChange(), event);
	}
	public native void scrollToNative(long x, long y);
	public void scrollTo(long x, long y)
	{
		scrollToNative(x, y);
	}
	public native String getDocumentSourceNative();
	public String getDocumentSource()
	{
		return getDocumentSourceNative();
	}
	public native byte[] getDocumentSourceBytesNative();
	public byte[] getDocumentSourceBytes()
	{
		return getDocumentSourceBytesNative();
	}
	/**
	 * On an IIEBrowserCanvas the deletion is first sent through execCommand with no UI and an
	 * empty value; other canvases go straight to the native delete.
	 */
	public void deleteSelectedText()
	{
			if(browserCanvas instanceof IIEBrowserCanvas)
			{
			String deletion = decodeString("");
		    execCommand(deletion, false, "");
			if(stateCounter == 0)
					return;
			}
		deleteSelectedTextNative();
	}
	public native void deleteSelectedTextNative();
	public native void releasePointer();
}
