/*
 * Each implemented property follows one pattern: build a GetDomDoc task from the browser canvas,
 * this object's handle and an integer operation code, hand it to the ControlQueue, and for getters
 * cast the task's result to the expected type. Setters pass the new value as an extra task
 * argument and read no result. Collection getters expect an Element array back and wrap it in an
 * ElementCollection. The remaining members never touch the queue and either do nothing or return a
 * locally built value. The three fields are set once in the constructor and shared by every call,
 * so one Document always addresses the same document through the same queue.
 */
package com.melralix.dom;

import com.melralix.ControlQueue;
import com.melralix.GetDomDoc;
import com.melralix.MozillaBrowserCanvas;

public final class Document {

	/* ------------------------------------------------------------------- *
	 *						  Class Fields           						*
	 * ------------------------------------------------------------------- */

	private int handle;
	/**
	 * Queue that every task built by this object is handed to; each getter schedules its task
	 * before it reads the result.
	 */
	protected ControlQueue controls;
	/**
	 * Passed into every task together with the handle; this class never calls the canvas itself.
	 */
	protected MozillaBrowserCanvas browser;

	/* ------------------------------------------------------------------- *
	 *						  Public Methods                 				   *
	 * ------------------------------------------------------------------- */

	public Document (int handle, ControlQueue controls, MozillaBrowserCanvas browser) {
		// The handle identifies the document for every task; no shown method reassigns it.
		this.handle = handle;
		this.controls = controls;
		this.browser = browser;
	}

	/** Not implemented. */
	public void setActiveInnerHTML (String activeHTML) { /*Does nothing*/}

	/** Not implemented.*/
	public void setActiveOuterHTML (String activeHTML) {/*Does nothing*/}

	/** Not implemented. */
	public String getActiveInnerHTML () {
		// Answered locally from decode rather than by scheduling a task, so the browser is never
		// consulted.
		return new String(decode(""));
	}

	/** Not implemented. */
	public String getActiveOuterHTML () {
		return new String(decode(""));
	}

	public Element getActiveElement () {
		// Operation code 10 asks for the active element. A result of another type makes the cast
		// throw ClassCastException, and a null result is returned as null.
		GetDomDoc task = new GetDomDoc(browser, handle, 10);
		controls.schedule(task);
		return (Element)task.getResult();
	}

	public String getAlinkColour () {
		GetDomDoc task = new GetDomDoc(browser,handle,1);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putAlinkColour(String alinkColour) {
		// The four-argument task carries the new value with code 13. No result is read, so the
		// method returns right after scheduling and reports nothing about whether the change took
		// effect.
		GetDomDoc task = new GetDomDoc(browser,handle,13,alinkColour);
		controls.schedule(task);
	}

	public ElementCollection getAll () {
		GetDomDoc task = new GetDomDoc(browser, handle, 8);
		controls.schedule(task);
		// The result is cast to Element[] and handed to ElementCollection unchanged; a null result
		// reaches the collection as null.
		Element elements[] = (Element[])task.getResult();
		return new ElementCollection(elements);
	}

	public ElementCollection getAnchors () {
		GetDomDoc task = new GetDomDoc(browser, handle, 11);
		controls.schedule(task);
		Element elements[] = (Element[])task.getResult();
		return new ElementCollection(elements);
	}

	public ElementCollection getApplets () {
		GetDomDoc task = new GetDomDoc(browser, handle, 14);
		controls.schedule(task);
		Element elements[] = (Element[])task.getResult();
		return new ElementCollection(elements);
	}

	public String getBgColour () {
		GetDomDoc task = new GetDomDoc(browser, handle, 0);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putBgColour(String bgColour) {
		GetDomDoc task = new GetDomDoc(browser, handle, 9, bgColour);
		controls.schedule(task);
	}

	public Element getBody () {
		GetDomDoc task = new GetDomDoc(browser, handle, 12);
		controls.schedule(task);
		return (Element)task.getResult();
	}

	public String getCharSet () {
		GetDomDoc task = new GetDomDoc(browser, handle, 2);
		controls.schedule(task);
		return (String)task.getResult();
	}

	/**
	 * The argument is ignored and no task is scheduled, although getCharSet does read the value
	 * through code 2.
	 */
	public void putCharSet(String charSet) {
		// Not implemented.
	}

	public void close() {
		// Code 22 here and code 21 in open are both scheduled without reading a result.
		GetDomDoc task = new GetDomDoc(browser, handle, 22);
		controls.schedule(task);
	}

	public String getCookie() {
		GetDomDoc task = new GetDomDoc(browser, handle, 3);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putCookie(String cookie) {
		GetDomDoc task = new GetDomDoc(browser, handle, 16, cookie);
		controls.schedule(task);
	}

	public Element createElement (String tagName) {
		GetDomDoc task = new GetDomDoc(browser, handle, 17, tagName);
		controls.schedule(task);
		return (Element)task.getResult();
	}

	public String getDefaultCharSet() {
		// Not implemented.
		return new String(decode(""));
	}

	public void putDefaultCharSet (String defaultCharSet) {
		// Not implemented.
	}

	public String getDesignMode () {
		// Not implemented.
		return new String(decode(""));
	}

	public void putDesignMode (String designMode) {
		// Not implemented.
	}

	public String getDomain() {
		GetDomDoc task = new GetDomDoc(browser, handle, 4);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putDomain(String domain) {
		// Not implemented.
	}

	public Element elementFromPoint(long x, long y) {
		// Both coordinates travel to the task as long values with code 26; no range check is made
		// here.
		GetDomDoc task = new GetDomDoc(browser, handle, 26, x, y);
		controls.schedule(task);
		return (Element)task.getResult();
	}

	public ElementCollection getEmbeds () {
		GetDomDoc task = new GetDomDoc(browser, handle, 18);
		controls.schedule(task);
		Element elements[] = (Element[])task.getResult();
		return new ElementCollection(elements);
	}

	public boolean execCommand(String cmdID, boolean showUI, Object value) {
		// Not implemented.
		return false;
	}

	public boolean execCommandShowHelp(String cmdID) {
		// Not implemented.
		return false;
	}

	public boolean getExpando() {
		// Not implemented.
		return false;
	}

	public void putExpando(boolean expando) {
		// Not implemented.
	}

	public String getFgColour () {
		GetDomDoc task = new GetDomDoc(browser, handle, 5);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putFgColour(String fgColour) {
		GetDomDoc task = new GetDomDoc(browser, handle, 23, fgColour);
		controls.schedule(task);
	}

	public String getFileCreatedDate () {
		// Like the other file date and size getters except getFileModifiedDate, this is built
		// locally without a task.
		return new String(decode(""));
	}

	public String getFileModifiedDate () {
		GetDomDoc task = new GetDomDoc(browser, handle, 6);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public String getFileSize() {
		return new String(decode(""));
	}

	public String getFileUpdatedDate() {
		return new String(decode(""));
	}

	public ElementCollection getForms() {
		GetDomDoc task = new GetDomDoc(browser, handle, 27);
		controls.schedule(task);
		Element elements[] = (Element[])task.getResult();
		return new ElementCollection(elements);
	}

	public ElementCollection getFrames() {
		GetDomDoc task = new GetDomDoc(browser, handle, 28);
		controls.schedule(task);
		Element elements[] = (Element[])task.getResult();
		return new ElementCollection(elements);
	}

	public ElementCollection getImages() {
		GetDomDoc task = new GetDomDoc(browser, handle, 29);
		controls.schedule(task);
		Element elements[] = (Element[])task.getResult();
		return new ElementCollection(elements);
	}

	public String getLastModified() {
		return new String(decode(""));
	}

	public String getLinkColour() {
		GetDomDoc task = new GetDomDoc(browser, handle, 7);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putLinkColour(String linkColour) {
		GetDomDoc task = new GetDomDoc(browser, handle, 30,linkColour);
		controls.schedule(task);
	}

	public ElementCollection getLinks() {
		GetDomDoc task = new GetDomDoc(browser, handle, 31);
		controls.schedule(task);
		Element links[] = (Element[])task.getResult();
		return new ElementCollection(links);
	}

	public Location getLocation() {
		GetDomDoc task = new GetDomDoc(browser, handle, 25);
		controls.schedule(task);
		return (Location)task.getResult();
	}

	public String getMimeType() {
		return new String(decode(""));
	}

	public String getNameProp() {
		return new String(decode(""));
	}

	public ElementCollection getPlugins() {
		// Returns null rather than an empty collection, so callers must check for null before
		// using the result; getScripts and getStyleSheets behave the same way.
		return null;
	}

	public String getProtocol() {
		return new String(decode(""));
	}

	public boolean queryCommandEnabled(String cmdID) {
		// Not implemented.
		return false;
	}

	public boolean queryCommandIndeterm(String cmdID) {
		// Not implemented.
		return false;
	}

	public boolean queryCommandState(String cmdID) {
		// Not implemented.
		return false;
	}

	public boolean queryCommandSupported(String cmdID) {
		// Not implemented.
		return false;
	}

	public String queryCommandText(String cmdID) {
		// Not implemented.
		return new String(decode(""));
	}

	/**
	 * A fresh Object is built on each call, so two results are never the same instance.
	 */
	public Object queryCommandValue(String cmdID) {
		// Not implemented.
		return new Object();
	}

	public String getReadyState() {
		// Not implemented.
		return new String(decode(""));
	}

	public String getReferrer() {
		GetDomDoc task = new GetDomDoc(browser, handle, 24);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public ElementCollection getScripts() {
		return null;
	}

	public String getSecurity() {
		// Not implemented.
		return new String(decode(""));
	}

	public ElementCollection getStyleSheets() {
		// Not implemented.
		return null;
	}

	public String getTitle() {
		GetDomDoc task = new GetDomDoc(browser, handle, 15);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putTitle(String title) {
		GetDomDoc task = new GetDomDoc(browser, handle, 35, title);
		controls.schedule(task);
	}

	public String toString() {
		// The text comes only from decode, so it carries nothing about the handle or the
		// document's content.
		return new String(decode(""));
	}

	public String getURL() {
		GetDomDoc task = new GetDomDoc(browser, handle, 34);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putURL(String url) {
		// Not implemented.
	}

	public String getVlinkColour() {
		GetDomDoc task = new GetDomDoc(browser, handle, 32);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putVlinkColour(String vlinkColour) {
		GetDomDoc task = new GetDomDoc(browser, handle, 33, vlinkColour);
		controls.schedule(task);
	}

	public void open() {
		GetDomDoc task = new GetDomDoc(browser, handle, 21);
		controls.schedule(task);
	}

	public void write(String text) {
		// write and writeln differ only in operation code, 19 against 20. This class adds no line
		// break itself, and the text is passed to the task unchanged.
		GetDomDoc task = new GetDomDoc(browser, handle, 19, text);
		controls.schedule(task);
	}

	public void writeln(String text) {		
		GetDomDoc task = new GetDomDoc(browser, handle, 20, text);
		controls.schedule(task);
	}
	
	/** Decodes string */
	private static String decode(String s) {
		// XORs each character with one of five constants picked by its position modulo 5 and
		// returns a new string of the same length. For example, the character at index 7 uses 7 %
		// 5 = 2, so it is XORed with 122. Because XOR undoes itself, running the result through
		// again restores the input.
		char[] chars = s.toCharArray();
		for (int length = chars.length, i = 0; i < length; i++) {
			int index = i; char ch = chars[index];
			switch (i % 5) {
			case 0: chars[index] = (char)(ch ^ 18); break;
			case 1: chars[index] = (char)(ch ^ 8); break;
			case 2: chars[index] = (char)(ch ^ 122); break;
			case 3: chars[index] = (char)(ch ^ 21); break;
			default: chars[index] = (char)(ch ^ 29); break;
			}
		}
		return new String(chars);
	}

} // end of Document class

// END OF FILE.
