package com.melralix;

import com.melralix.dom.IElement;

import java.awt.Point;

/**
 * The IIEBrowserCanvas interface encapsulates a native browser instance on a 
 * platform agnostic canvas component and offers full control over the browser 
 * object. 
 */
public interface IIEBrowserCanvas extends IBrowserCanvas{
	
	/**
	 * Insert text into the document at the current location of the caret
	 */
	public void insertTextAtCaretPosition(String text);
	
	/**
	 * Returns point of the caret position
	 */ 
	public Point getCaretPosition();

	/**
	 * Returns the IElement at the current caret position
	 */ 
	public IElement getElementAtCaretPosition();
		
	/**
	 * Disables the selection in the browser canvas
	 */
	public void disableSelection(boolean disableSelection);
	
	/**
	 * This method will spawn the system browser showing the given HTML file or URL.
	 * 
	 * @param createdHtmlFileOrUrl to be shown in the system default browser
	 */
	public void spawnSystemBrowser(String createdHtmlFileOrUrl);
	
	/**
	 * The clearSelection method clears the onscreen selection.
	 */
	public void clearSelection();
	
	/**
	 * The redo method redoes the last undone operation.
	 */
	public void redo();
	
	/**
	 * The undo method undoes the last action.	
	 */
	public void undo();
	
	/**
	 * The delete method deletes the current selection.
	 */
	public void delete();
	
	/**
	 * Prints the document.
	 * 
	 * @param printDialog - dialog type parameter of the print dialog to be shown.
	 * @param header - Text to be printed in the header.
	 * @param footer - Text to be printed in the footer.
	 */
	public void print(int printDialog, String header, String footer);
	
	/**
	 * The print method prints the HTML page or frame currently represented in the 
	 * browser instance.
	 * 
	 * @param printDialog             dialog type parameter of the print dialog to be shown
	 * @param optionalPrinterName     printer name as obtained from the getPrinterNames() method
	 * @param header                  the text to appear in the header
	 * @param footer                  the text to appear in the footer.
	 */	
	public void print(int printDialog, String optionalPrinterName, String header, String footer);
	
	/**
	 * The saveToPage method saves the corresponding HTML page to disk.
	 * 
	 * @param fileName                 the HTML page filename to be saved on the disk
	 */
	public void saveToPage(String fileName);
	
	/**
	 * Determines if the background of the html page will be printed
	 * 
	 * @param printBackground Set true to print the background of the html page
	 */
	public void setPrintBackground(boolean printBackground);
	
	/**
	 * Sets the print margins of the html page to be printed
	 * 
	 * @param topMargin Size of the top margin
	 * @param rightMargin Size of the right margin 
	 * @param bottomMargin Size of the bottom margin 
	 * @param leftMargin Size of the left margin 
	 */
	public void setPrintMargins(String topMargin, String rightMargin, String bottomMargin, String leftMargin);
	
	/**
	 * The showFindDialog method displays the Find dialog for the loaded 
	 * document.
	 */
	public void showFindDialog();
	
	/**
	 * The setStatusBar method controls the status bar visibility for the 
	 * MelraLix instance.
	 * 
	 * @param enableStatusBar          toggles whether the status bar is shown on the browser or not
	 */
	public void setStatusBar(boolean enableStatusBar);

	/**
	 * The pageSetup method displays the page setup dialog for the browser 
	 * instance.
	 */
	public void pageSetup();
	
	/**
	 * The getIEBrowserHandle method returns the internal handle associated with 
	 * this browser canvas.
	 */
	public int getIEBrowserHandle();
	
	/**
	 * Inserts the specified HTML at the current position of the caret.
	 * 
	 * @param html the html to insert
	 */
	public void insertHTML(String html);
}
