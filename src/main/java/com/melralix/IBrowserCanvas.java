package com.melralix;

import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.event.BrowserListener;
import com.melralix.event.DOMListener;
import com.melralix.event.JavascriptListener;
import com.melralix.event.KeyListener;
import com.melralix.event.MouseListener;
import com.melralix.event.NetworkListener;
import com.melralix.event.PrintListener;
import com.melralix.event.PromptListener;
import com.melralix.event.ProtocolListener;
import com.melralix.event.WindowListener;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JInternalFrame;

/**
 * The IBrowserCanvas interface encapsulates a native browser instance on a 
 * platform agnostic canvas component and offers full control over the browser 
 * object.
 */
public interface IBrowserCanvas {

	public static final int PRINT_ORIENTATION_PORTRAIT = 0;
	public static final int PRINT_ORIENTATION_LANDSCAPE = 1;

	public static final int KEY_MODIFIER_SHIFT_DOWN = 1;
	public static final int KEY_MODIFIER_CTRL_DOWN = 2;

	public static final int KEY_CODE_BACKSPACE = 8;
	public static final int KEY_CODE_TAB = 9;
	public static final int KEY_CODE_DELETE = 46;

	public static final int RELOAD_NORMAL = 0;
	public static final int RELOAD_BYPASS_CACHE = 1;
	public static final int RELOAD_BYPASS_PROXY = 2;
	public static final int RELOAD_BYPASS_PROXY_AND_CACHE = 3;

	public static final int PRINT_DEFAULT_ACTION = 0;
	public static final int PRINT_SHOW_DIALOG_BOX = 1;
	public static final int PRINT_SILENT = 2;
	public static final int PRINT_SILENT_SHOW_HELP = 3;

	/**
	 * The enable method for allowing popup windows from JavaScript.
	 * 
	 * @param allow            true specifies that all popups should be allowed to proceed; false otherwise
	 */
	public void allowPopups(boolean allow);
	
	/**
	 * Add a new BrowserListener to this browser instance. A BrowserListener 
	 * captures events for different browser states and phases.
	 * 
	 * @param listener         BrowserListener to be added
	 */
	public void addBrowserListener(BrowserListener listener);

	/**
	 * Add a JavascriptListener to this browser instance.
	 * 
	 * @param listener         JavascriptListener to be added
	 */
	public void addJavascriptListener(JavascriptListener listener);

	/**
	 * Add a NetworkListener to this browser instance.
	 * 
	 * @param listener         NetworkListener to be added
	 */	
	public void addNetworkListener(NetworkListener listener);	
	
	/**
	 * Add a MouseListener object which will receive the mouse events.
	 * 
	 * @param listener         MouseListener to be added
	 */
	public void addMouseListener(MouseListener listener);	
	
	/**
	 * Add a KeyListener object which will receive the key events.
	 * 
	 * @param listener         KeyListener to be added
	 */
	public void addKeyListener(KeyListener listener);
	
	/**
	 * Add a PrintListener object to listen for print events.
	 * 
	 * @param listener         PrintListener to be added
	 */
	public void addPrintListener(PrintListener listener);
	
	/**
	 * Add a WindowListener object to receive popup window events.
	 * 
	 * @param listener         WindowListener to be added
	 */
	public void addWindowListener(WindowListener listener);
	
	/**
	 * Add a PromptListener object to receive popup prompt events.
	 * 
	 * @param listener         PromptListener to be added
	 */
	public void addPromptListener(PromptListener listener);
	
	/**
	 * The cancelSave method cancels any pending browser Save, or Save As request.
	 */
	public void cancelSave();
	
	/**
	 * The disableCache method disables the browser cache.
	 */
	public void disableCache();
	
	/**
	 * The enableCache method enables the browser cache.
	 */
	public void enableCache();
	
	/**
	 * The EventsFireStatus method specifies whether events generated from the 
	 * browser thread are consumed by the event dispatching thread or not.
	 * 
	 * @param fireStatus true if events generated from the browser thread should be fired; false otherwise
	 */
	public void EventsFireStatus(boolean fireStatus);
	
	/**
	 * The executeScript method executes the JavaScript code snippet passed in on 
	 * the browser canvas.
	 * 
	 * @param javascript       the JavaScript string to be executed
	 */
	public void executeScript(String javascript);
	
	/**
	 * The executeScriptWithReturn method executes the JavaScript code snippet 
	 * passed in on the browser canvas and returns the result in string form.
	 * 
	 * @param  javascript      the JavaScript string to be executed
	 */ 
	public String executeScriptWithReturn(String javascript);
	
	/**
	 * The makeImageUrl method creates a virtual URL for a buffered image so that 
	 * it can be viewed in a browser canvas.
	 * 
	 * @param image            BufferedImage to be shown on Browser
	 */ 
	public String makeImageUrl(BufferedImage image);
	
	/**
	 * Remove a virtual URL that was created using the makeImageUrl method.
	 * 
	 * @param url              String URL that needs to be removed from memory
	 */ 
	public void removeImage(String url);
	
	/**
	 * The showScrollBars method shows the scroll bars for the BrowserCanvas 
	 * instance if set to true, hides them otherwise.
	 * 
	 * @param enableScrollBars true if the scrollbars should be shown; false otherwise
	 */ 	
	public void showScrollBars(boolean enableScrollBars);

	/**
	 * The isScrollBarsVisible method returns whether the scroll bars are shown.
	 */ 	
	public boolean isScrollBarsVisible();
	
	/**
	 * The enableDefaultContextMenu method enables or disables the default browser 
	 * context menu.
	 * 
	 * @param  enable          true if the default context menu should be shown; false otherwise
	 */ 
	public void enableDefaultContextMenu(boolean enable);
	
	/**
	 * The getDefaultContextMenuStatus method returns whether the default browser 
	 * context menu is enabled or not.
	 */ 
	public boolean getDefaultContextMenuStatus();
	
	/**
	 * Returns all the printer names that are available at that time.
	 */ 	
	public String[] getPrinterNames();
	
	/**
	 * The getAllowPopups method returns whether popups are allowed. This can be 
	 * set through the allowPopups method.
	 */ 	
	public boolean getAllowPopups();
	
	/**
	 * The getBrowserType method retrieves the name of the currently running 
	 * platform specific browser type.
	 */ 	
	public String getBrowserType();
	
	/**
	 * The getCanvas method returns the underlying OS specific canvas component for 
	 * this browser.
	 */ 	
	public Canvas getCanvas();
	
	/**
	 * The getHistory method retrieves the web browser history.
	 */ 	
	public History getHistory();
	
	/**
	 * The getHTTPSDialog method returns the current status of the secure 
	 * connection dialog.
	 */ 	
	public boolean getHTTPSDialog();

	/**
	 * The disableHTTPSDialog method sets whether the secure connection dialog 
	 * is disabled.
	 * 
	 * @param  disable         true if the secure connection dialog should be disabled; false otherwise
	 */ 	
	public void disableHTTPSDialog(boolean disable);

	/**
	 * The getdisableHTTPSDialog method returns whether the secure connection 
	 * dialog is disabled.
	 */ 	
	public boolean getdisableHTTPSDialog();
	
	/**
	 * The getJavascriptEnabled method returns the value on whether JavaScript is 
	 * enabled or not.
	 */ 	
	public boolean getJavascriptEnabled();

	/**
	 * The setJavascriptEnabled method enables or disables JavaScript.
	 * 
	 * @param  enabled         true if JavaScript should be enabled; false otherwise
	 */ 	
	public void setJavascriptEnabled(boolean enabled);
	
	/**
	 * The getPageSize method returns the document size in pixels.
	 */ 	
	public Dimension getPageSize();
	
	/**
	 * The getPopupParentWindow method gets whether the parent browser window should  
	 * be passed to popups.
	 */ 	
	public boolean getPopupParentWindow();
		
	/**
	 * The getProductName method returns the commercial name for the underlying 
	 * browser.
	 */ 	
	public String getProductName();
	
	/**
	 * The getProxyProtocol method returns the current proxy settings for the 
	 * given protocol.
	 * 
	 * @param  proto           the ProxySetting protocol found using the protocol data members (for example ProxySetting.PROTOCOL_FTP).
	 */ 	
	public ProxySetting getProxyProtocol(int proto);
	
	/**
	 * The getProxyBypasses method gets the domains for which the 
	 * connections are made directly.
	 */ 	
	public String getProxyBypasses();
	
	/**
	 * The getBoolPrefProperty method fetches a boolean value for the given 
	 * preference.
	 * 
	 * @param  name            the name of property whose value is to be retrieved
	 */ 	
	public boolean getBoolPrefProperty(String name);
	
	/**
	 * The getHTMLEditingMode method gets whether the HTML editing mode is on or 
	 * off.
	 */ 	
	public boolean getHTMLEditingMode();
	
	/**
	 * The getIntPrefProperty method fetches an int value for the given 
	 * preference.
	 * 
	 * @param  name            the name of the property whose value is to be retrieved
	 */ 	
	public int getIntPrefProperty(String name);
	
	/**
	 * The getDocument method retrieves a reference to the currently loaded HTML 
	 * document.
	 */ 	
	public IDocument getDocument();
	
	/**
	 * The getStatusBar method returns the state of the status bar.
	 */ 	
	public boolean getStatusBar();
	
	/**
	 * The getStringPrefProperty method fetches a String value for the given 
	 * preference.
	 * 
	 * @param  name            the name of the property whose value is to be retrieved
	 */ 	
	public String getStringPrefProperty(String name);
	
	/**
	 * The getVersion method returns the build version for the underlying browser.
	 */ 	
	public String getVersion();
	
	/**
	 * The getMelraLixVersion method returns the build version of the MelraLix 
	 * native libraries.
	 */ 		
	public String getMelraLixVersion();
	
	/**
	 * The getCompanyName method returns the company that produced the browser 
	 * associated with this canvas.
	 */ 		
	public String getCompanyName();

	/**
	 * The getTitle method returns the title of the currently loaded document.
	 */ 		
	public String getTitle();

	/**
	 * The getURL method returns the URL of the currently loaded document.
	 */ 		
	public String getURL();

	/**
	 * The showAboutBox method displays the about box.
	 */ 		
	public void showAboutBox();
	
	/**
	 * The addDOMListener method adds a DOMListener object to listen for various  
	 * DOM property changes on the loaded document.
	 * 
	 * @param listener         the DOMListener to add to this instance
	 */ 		
	public void addDOMListener(DOMListener listener);
	
	/**
	 * The removeDOMListener method removes a DOMListener object from listening for 
	 * DOM property changes.
	 * 
	 * @param listener         the DOMListener to remove from this instance
	 */ 	
	public void removeDOMListener(DOMListener listener);
	
	/**
	 * The getSelectedText method returns the string of the currently selected text 
	 * in the HTML document.
	 */ 
	public String getSelectedText();

	/**
	 * The copy method copies the current selection to the clipboard.
	 */ 
	public void copy();

	/**
	 * The cut method performs a cut operation on the current selection and puts it 
	 * in the clipboard.
	 */
	public void cut();

	/**
	 * The paste method pastes the clipboard content into the document.
	 */
	public void paste();

	/**
	 * The selectAll method selects the whole content of the loaded document.
	 */
	public void selectAll();
	
	/**
	 * The httpPOST method submits data to the server using the HTTP POST method.
	 *  
	 * @param  url             the target HTTP URL
	 * @param  data            the data to be posted to the server
	 */ 
	public void httpPOST(String url,String data);
	
	/**
	 * The httpPOST method submits the content of a file to the server using the 
	 * HTTP POST method.
	 * 
	 * @param  url             		 the target HTTP URL
	 * @param  file            		 the file with data to be posted to the server
	 * @param  fieldName       		 the name of the file field which will be listed as part of the FORM
	 * @param  optionalContentType   the optional MIME type of the file
	 */
	public void httpPOST(String url,File file, String fieldName, String optionalContentType);
		
	/**
	 * The httpPOST method submits the content of a file to the server using the 
	 * HTTP POST method.
	 * 
	 * @param  url             		 the target HTTP URL
	 * @param  file            		 the file with data to be posted to the server
	 * @param  fieldName       		 the name of the file field which will be listed as part of the FORM
	 */
	public void httpPOST(String url,File file, String fieldName);

	/**
	 * The isPopup method returns true if the browser is a popup window. Returns 
	 * false otherwise.
	 */ 
	public boolean isPopup();
		
	/**
	 * The loadURL method changes the url of the page currently being displayed in 
	 * the BrowserCanvas instance.
	 * 
	 * @param  url                     the new URL or File to be loaded and displayed
	 */ 
	public void loadURL(String url);
	
	/**
	 * The loadURL method changes the URL of the page currently being displayed in 
	 * the BrowserCanvas instance.
	 * 
	 * @param  url                     the new URL or File to be loaded and displayed
	 */ 
	public void loadURL(URL url);
	
	/**
	 * The loadURL method changes the URL of the page currently being displayed in 
	 * the BrowserCanvas instance.
	 * 
	 * @param  method                   tells the browser canvas which method to use to load the URL
	 * @param  url                      the new URL or File to be loaded and displayed
	 * @param  postData                 the post data to be sent to the destination
	 * @param  optionalMimeType         the optional mime type string of the resource being loaded
	 * @param  optionalReferrer         the optional "referrer" string
	 */ 
	public void loadURL(int method, String url, byte[] postData, String optionalMimeType, String optionalReferrer);
	
	/**
	 * Loads the specified string data into the browser. This method can be used to 
	 * display dynamically generated HTML content.
	 */ 
	public void loadHTML(String content, String baseURL);	
	
	/**
	 * Loads the specified byte data into the browser. This method can be used to 
	 * display dynamically generated HTML content.
	 */ 
	public void loadHTML(byte[] content, String baseURL);

	/**
	 * The loadHTML method loads the specified InputStream data into the browser. 
	 * This method can be used to display dynamically generated HTML content.
	 */ 
	public void loadHTML(InputStream content, String baseUrl);

	/**
	 * The canGoBack returns true if a reverse history item has been recorded. 
	 */ 
	public boolean canGoBack();
	
	/**
	 * The canGoForward returns true if a forward history item has been recorded. 
	 */ 
	public boolean canGoForward();
	
	/**
	 * The goBack method instantiates a backward step in the history of the 
	 * BrowserCanvas instance.
	 */ 
	public void goBack();
	
	/**
	 * The goForward method instantiates a forward step in the history of the 
	 * BrowserCanvas instance.
	 */ 
	public void goForward();
	
	/**
	 * The reload method freshly loads the document specified by the url property.
	 * 
	 * @param reloadFlag       the flag parameter allowing control over cache/proxy chain, one of the RELOAD_ constants
	 */ 
	public void reload(int reloadFlag);
	
	/**
	 * The removeBrowserListener method removes the BrowserListener object from the 
	 * BrowserCanvas instance.
	 * 
	 * @param listener         the BrowserListener to remove from this instance
	 */ 
	public void removeBrowserListener(BrowserListener listener);
	
	/**
	 * The removeJavascriptListener method removes the JavascriptListener object 
	 * from the BrowserCanvas instance.
	 * 
	 * @param listener         the JavascriptListener to remove from this instance
	 */ 
	public void removeJavascriptListener(JavascriptListener listener);
	
	/**
	 * The removeNetworkListener method removes the NetworkListener object from 
	 * the BrowserCanvas instance.
	 * 
	 * @param listener         the NetworkListener to remove from this instance
	 */ 
	public void removeNetworkListener(NetworkListener listener);
	
	/**
	 * The removeMouseListener method removes the MouseListener object from the 
	 * BrowserCanvas instance.
	 * 
	 * @param listener        the MouseListener to remove from this instance
	 */ 
	public void removeMouseListener(MouseListener listener);
	
	/**
	 * The removeKeyListener method removes the KeyListener object from the 
	 * BrowserCanvas instance.
	 * 
	 * @param listener        the KeyListener to remove from this instance
	 */ 
	public void removeKeyListener(KeyListener listener);
	
	/**
	 * The removePrintListener method removes the PrintListener object from the 
	 * BrowserCanvas instance.
	 * 
	 * @param listener         the PrintListener to remove from this instance
	 */ 
	public void removePrintListener(PrintListener listener);
	
	/**
	 * The removeWindowListener method removes the WindowListener object from the 
	 * BrowserCanvas instance.
	 * 
	 * @param listener         the WindowListener to remove from this instance
	 */ 
	public void removeWindowListener(WindowListener listener);
	
	/**
	 * The removePromptListener method removes the PromptListener object from the 
	 * BrowserCanvas instance.
	 * 
	 * @param listener         the PromptListener to remove from this instance
	 */ 
	public void removePromptListener(PromptListener listener);
	
	/**
	 * The print method prints the HTML page or frame currently represented in the 
	 * browser instance.
	 * 
	 * @param  printDialog             the print dialog mode
	 */
	public void print( int printDialog);

	/**
	 * The print method prints the HTML page or frame currently represented in the 
	 * browser instance on the given printer.
	 * 
	 * @param           printDialog                 the print dialog mode
	 * @param           printerName                 the printer to print to
	 */	
	public void print( int printDialog, String printerName);
	
	/**
	 * The printPreview method allows to show the print preview of the loaded document.
	 */
	public int printPreview();

	/**
	 * The savePageToBitmapImage method saves the loaded page to a bitmap image file.
	 * 
	 * @param  fileName                the name of the image file
	 * @param  isOnScreenImage         whether only the visible area is saved
	 */
	public int savePageToBitmapImage(String fileName, boolean isOnScreenImage);
	
	/**
	 * Sets the HTML Editing Mode on or off for the loaded document
	 */
	public void setHTMLEditingMode(boolean htmlEditingModeFlag);
	
	/**
	 * The setPrefProperty method sets a boolean value for the given preference.
	 * 
	 * @param  name                    the name of the property whose value is to be changed
	 * @param  val                     the new value of the property
	 */
	public void setPrefProperty(String name,boolean val);
	
	/**
	 * This method will set the preference value for the name
	 * 
	 * @param name					Name of the pref
	 * @param val					The value
	 */
	public void setPrefProperty(String name,int val);
	
	/**
	 * This method will set the preference value for the name
	 * 
	 * @param name					Name of the pref
	 * @param val					The value
	 */
	public void setPrefProperty(String name,String val);
	
	/**
	 * Set the value to true to pass the parent window to popup windows.
	 */ 
	public void setPopupParentWindow(boolean popupParentWindowFlag);
	
	/**
	 * The setProxyProtocol method sets the proxy setting for the MelraLix instance. 
	 * This property determines which proxy server to use for which protocol and what 
	 * the port number is.
	 * 
	 * @param  settings                proxy settings set using the ProxySetting class
	 */ 
	public void setProxyProtocol(ProxySetting settings);
	
	/**
	 * The setProxyBypasses method sets the domains for which the 
	 * connections are made directly.
	 * 
	 * @param  bypasses                the proxy bypasses
	 */ 
	public void setProxyBypasses(String bypasses);
	
	/**
	 * The stopLoad method aborts any currently loading files, to 'stop' the entire  
	 * loading process.
	 */ 
	public void stopLoad();
	
	/**
	 * The useDefaultProfile method sets the flag that tells the internal browser 
	 * whether to use the default profile.
	 * 
	 * @param  useDefProfile           true if the default profile is to be used; false otherwise
	 */ 
	public void useDefaultProfile(boolean useDefProfile);
	
	/**
	 * The autoconfigureProxy method sets the url of the auto proxy configuration 
	 * JavaScript file.
	 * 
	 * @param  jsURL                   the URL of the auto proxy configuration JavaScript file
	 */ 
	public void autoconfigureProxy(String jsURL);
	
	/**
	 * The disableProxy method disables the proxy settings for the MelraLix 
	 * instance.
	 */ 
	public void disableProxy();
	
	/**
	 * The enableProxy method enables the proxy settings for the MelraLix 
	 * instance.
	 */ 
	public void enableProxy();
	
	/**
	 * The isProxyEnabled method returns whether the proxy settings is enabled for 
	 * the MelraLix instance.
	 */ 
	public boolean isProxyEnabled();
	
	/**
	 * Method to increase the text size
	 */
	public void increaseTextZoom();
	
	/**
	 * Method to decrease the text size
	 */
	public void decreaseTextZoom();

	/**
	 * Returns true if the cache is disabled
	 */
	boolean isCacheDisabled();
	
	/**
	 * Adds a URL that would be blocked from loading into the browser
	 */	
	void addBlockedURL(String url);
	
	/**
	 * Remove a URL from the currently blocked ones
	 */
	void removeBlockedURL(String url);
	
	/**
	 * Sets the preferred/default size of this canvas
	 */
	void setPreferredSize(int width, int height);
	
	/**
	 * Gets the preferred size of this canvas
	 */
	Dimension getPreferredSize();
	
	/**
	 * Scrolls the DOM to the supplied Y Position
	 */
	void scrollToY(int yIncrement);
	
	/**
	 * Scrolls the DOM to the supplied X Position
	 */
	void scrollToX(int xIncrement);
	
	/**
	 * Gets the ScrollBarInfo object for this page, containing information about scrollbars and their properties
	 */	
	ScrollBarInfo getScrollBarInfo();
	
	/**
	 * Saves the loaded HTML document
	 */
	void saveToFile(String filename);

	/**
	 * Opens this file with the application associated in the system
	 *
	 * @param filepath the filepath for the file name
	 * @param parameters applicable command parameters
	 */
	public void openFileWithApp(String filepath, String parameters);

	/**
	 * Destroys this browser canvas
	 */
	void destroy();
	
	/**
	 * Highlights the selected text on the page
	 * @param backgroundColor the color to highlight
	 */
	void highlightSelectedText(Color backgroundColor);
	
	/**
	 * Sets the JInternalFrame for this browser instance
	 */
	void enableJInternalFrame(JInternalFrame frame);
	
	/**
	 * Disables and removes a previously set JInternalFrame
	 */
	void disableJInternalFrame();
	
	/**
	 * Grabs focus on the browser canvas
	 */
	void grabFocus();
	
	/**
	 * Enables cookies in the browser
	 */
	void enableCookies();
	
	/**
	 * Disables cookies in the browser
	 */
	void disableCookies();
	
	/**
	 * Returns if cookies are enabled or not
	 */
	boolean isCookiesEnabled();
	
	/**
	 * Saves the current HTML page loaded onto the browser onto a BufferedImage
	 * @param isOnScreenImage on screen only (passing false will capture area that is not visible as well)
	 */
	BufferedImage saveToBufferedImage(boolean isOnScreenImage);
	
	/**
	 * Saves the current HTML page loaded onto the browser onto a BufferedImage
	 * @param isOnScreenImage on screen only (passing false will capture area that is not visible as well)
	 * @param includeScrollBars whether or not to include scrollbars
	 */
	BufferedImage saveToBufferedImage(boolean isOnScreenImage, boolean includeScrollBars);
	
	/**
	 * Disables or enables clipping for this browser
	 */
	void disableClipping(boolean disableClipping);
	
	/**
	 * Returns true if clipping has been disabled for this browser
	 */
	boolean isDisableClipping();
	
	/**
	 * Gets the cookie string for the currently loaded page
	 */
	String getCookie();
	
	/**
	 * Returns the cookie based on the URL that is specified
	 */
	String getCookie(String url);
	
	/**
	 * Sets the cookie information to the cookie string
	 * The URL of the cookie is the same as that of the currently loaded page.
	 */
	void setCookie(String cookie);
	
	/**
	 * Sets the cookie information to the cookie string for the supplied unique identifier in the URL
	 */
	void setCookie(String uniqueIdentifier, String cookie);
	
	/**
	 * The deleteCookies method deletes all cookies in the browser's database.
	 */
	public void deleteCookies();
	
	/**
	 * Focuses and sends the passed native key press event to the focused element
	 * @param nativeKeyCode The native key code passed to the perform key press
	 * @param modifiers The key modifiers such as shift, ctrl etc
	 */
	public void sendKeyPressToElement( int nativeKeyCode , int modifiers);
	
	/**
	 * Returns the IElement based on current caret position on an editable html document
	 */
	IElement getElementAtCaretPosition(boolean allowTextNode);
	
	/**
	 * This method will set the orientation of the page to be printed
	 * @param orientation :: PRINT_ORIENTATION_LANDSCAPE, PRINT_ORIENTATION_PORTRAIT
	 */
	public void setPrintPageOrientation(int orientation);
	
	
	/**
	 * This method will set a home directory.
	 *
	 * @param absolutePath the absolute path of the home directory
	 * @return false if the home directory could not be set
	 */
	public boolean setHomeDirectory(String absolutePath);
	
	/**
	 * This method will get the current home directory
	 *
	 * @return the absolute path of the home directory
	 */
	public String getHomeDirectory();
	
	/**
	 * Inserts the specified HTML at the current position of the caret.
	 * 
	 * @param html the html to insert
	 */
	public void insertHTML(String html);
	
	/**
	 * This method can be used to register a custom protocol listener,
	 * which is called when a URL with the given protocol scheme is requested.
	 * 
	 * @param protocolWithoutColonAndFSlashes the protocol to intercept. Eg: ftp, wr etc etc
	 * @param protocolListener the interface to handle requests and issue responses
	 */
	public void registerProtocol(String protocolWithoutColonAndFSlashes, ProtocolListener protocolListener);

	/**
	 * Enables/Disables image loading.
	 * @param enableImageLoading		Specifies if the image should be loaded
	 */	
	public void enableImageLoading(boolean enableImageLoading);
	
}
