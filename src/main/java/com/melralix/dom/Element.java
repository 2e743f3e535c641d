/*
 * Wraps an integer handle to one element of a browser page and reads or changes its properties
 * through operation codes in the 200s. Each implemented member builds a GetDomDoc task, schedules
 * it on the ControlQueue and, for getters, casts the result. Numeric getters unbox an Integer and
 * widen it to long, and contains and removeAttribute turn an integer result into a boolean.
 * Members that never touch the queue return fixed values or do nothing. A public static toggled
 * flag is shared by every Element, and contains may flip it.
 */
package com.melralix.dom;

import com.melralix.ControlQueue;
import com.melralix.GetDomDoc;
import com.melralix.MozillaBrowserCanvas;

public final class Element {
	
	/* ------------------------------------------------------------------- *
	 *						  Class Fields           						*
	 * ------------------------------------------------------------------- */

	private int handle;
	protected ControlQueue controls;
	protected MozillaBrowserCanvas browser;
	/**
	 * Static, so one value is shared by every Element; being public, any code can read or write
	 * it, and contains flips it under the condition described there.
	 */
	public static boolean toggled = false;
	
	/* ------------------------------------------------------------------- *
	 *						  Public Methods                 				   *
	 * ------------------------------------------------------------------- */

	public Element (int h, MozillaBrowserCanvas c, ControlQueue controls) {
		// The argument order is handle, canvas, queue, which differs from Document's constructor,
		// where the queue comes before the canvas.
		handle = h;
		this.controls = controls;
		this.browser = c;
	}

	public String getClassName() {
		GetDomDoc task = new GetDomDoc(browser, handle, 203);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putClassName (String className) {
		GetDomDoc task = new GetDomDoc(browser, handle, 204, className);
		controls.schedule(task);
	}

	public void click() {
		GetDomDoc task = new GetDomDoc(browser, handle, 213);
		controls.schedule(task);
	}

	public boolean contains(Element child) {
		// The value is captured before scheduling, so a flip is relative to toggled as it stood on
		// entry.
		boolean t=toggled;
		// The child's private handle is read directly, so a null child throws NullPointerException
		// before anything is scheduled.
		GetDomDoc task = new GetDomDoc(browser, handle, 214, child.handle);
		controls.schedule(task);
		// Only a result of 1 gives true, and any other integer gives false. For example, a result
		// of 0 while MozillaBrowserCanvas.a is nonzero and toggled was false returns false and
		// leaves toggled true. A non-Integer result throws ClassCastException.
		if (((Integer)task.getResult()).intValue() == 1){
			return true;
		}else{
			if (MozillaBrowserCanvas.a!=0){
				Element.toggled=!t;
			}
			return false;
		}
	}

	public ElementCollection filters() {
		// Not implemented.
		return null;
	}

	public Object getAttribute (String attrName, long flags){
		// The flags are ignored.
		GetDomDoc task = new GetDomDoc(browser, handle, 207, attrName);
		controls.schedule(task);
		// Although the method is declared to return Object, the result is cast to String, so any
		// other result type throws ClassCastException.
		return (String)task.getResult();
	}

	public String getId() {
		GetDomDoc task = new GetDomDoc(browser, handle, 205);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putId(String id) {
		GetDomDoc task = new GetDomDoc(browser, handle, 206, id);
		controls.schedule(task);
	}

	public String getInnerHTML() {
		GetDomDoc task = new GetDomDoc(browser, handle, 201);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putInnerHTML (String innerHTML) {
		GetDomDoc task = new GetDomDoc(browser, handle, 208, innerHTML);
		controls.schedule(task);
	}

	public String getInnerText() {
		// Not implemented.
		return new String(decode(""));
	}

	public void putInnerText(String innerText) {
		// Not implemented.
	}

	public void insertAdjacentHTML(String where, String html) {
		// The position is lowercased with the default locale before being sent, so "BeforeEnd"
		// reaches the task as "beforeend"; a null position throws NullPointerException.
		String lowercaseWhere = where.toLowerCase();
		GetDomDoc task = new GetDomDoc(browser, handle, 209, lowercaseWhere,html);
		controls.schedule(task);
	}

	public void insertAdjacentText(String where, String text) {
		// Not implemented.
	}

	public boolean isTextEdit() {
		// Not implemented.
		return false;
	}

	public String getLang() {
		GetDomDoc task = new GetDomDoc(browser, handle, 226);
		controls.schedule(task);
		return (String)task.getResult();
	}
	
	public void putLang(String lang) {
		GetDomDoc task = new GetDomDoc(browser, handle, 227, lang);
		controls.schedule(task);
	}

	public String getLanguage() {
		// Not implemented.
		return new String(decode(""));
	}

	public void putLanguage(String language) {
		// Not implemented.
	}

	public long getOffsetHeight() {
		GetDomDoc task = new GetDomDoc(browser, handle, 223);
		controls.schedule(task);
		// The Integer result is unboxed and widened, so the returned long always stays within int
		// range; a null result throws NullPointerException. The other offset getters and
		// getSourceIndex work the same way.
		return ((Integer)task.getResult()).intValue();
	}

	public long getOffsetLeft() {
		GetDomDoc task = new GetDomDoc(browser, handle, 221);
		controls.schedule(task);
		return ((Integer)task.getResult()).intValue();
	}

	public Element getOffsetParent() {
		GetDomDoc task = new GetDomDoc(browser, handle, 225);
		controls.schedule(task);
		return (Element)task.getResult();
	}

	public long getOffsetTop() {
		GetDomDoc task = new GetDomDoc(browser, handle, 220);
		controls.schedule(task);
		return ((Integer)task.getResult()).intValue();
	}

	public long getOffsetWidth() {
		GetDomDoc task = new GetDomDoc(browser, handle, 222);
		controls.schedule(task);
		return ((Integer)task.getResult()).intValue();
	}

	public String getOuterHTML() {
		GetDomDoc task = new GetDomDoc(browser, handle, 216);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putOuterHTML (String outerHTML) {
		GetDomDoc task = new GetDomDoc(browser, handle, 217, outerHTML);
		controls.schedule(task);
	}

	public String getOuterText() {
		// Not implemented.
		return new String(decode(""));
	}

	public void putOuterText(String outerText) {
		// Not implemented.
	}

	public Element getParentElement() {
		GetDomDoc task = new GetDomDoc(browser, handle, 215);
		controls.schedule(task);
		return (Element)task.getResult();
	}

	public Element getParentTextEdit() {
		// Not implemented.
		return null;
	}

	public boolean removeAttribute(String attrName, long flags) {
		// The flags are ignored.
		GetDomDoc task = new GetDomDoc(browser, handle, 219, attrName);
		controls.schedule(task);
		// A result of 0 means false and any other integer means true, so 2 or -1 both report
		// success.
		if (((Integer)task.getResult()).intValue() == 0) {
			return false;
		}
			return true;
	}

	public void scrollIntoView(boolean fAlignToTop) {
		// The alignment flag is passed to the task as a boolean with code 210.
		GetDomDoc task = new GetDomDoc(browser, handle, 210, fAlignToTop);
		controls.schedule(task);
	}

	public void setAttribute(String attrName, Object value, long flags) {
		// The flags are ignored.
		GetDomDoc task = new GetDomDoc(browser, handle, 218, attrName, value == null ? null : value.toString());
		// Before scheduling, the value has been reduced to its toString form, or to null when the
		// value is null, so non-string values reach the browser as text.
		controls.schedule(task);
	}

	public long getSourceIndex() {
		GetDomDoc task = new GetDomDoc(browser, handle, 224);
		controls.schedule(task);
		return ((Integer)task.getResult()).intValue();
	}

	public String getTagName() {
		GetDomDoc task = new GetDomDoc(browser, handle, 202);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public String getTitle() {
		GetDomDoc task = new GetDomDoc(browser, handle, 211);
		controls.schedule(task);
		return (String)task.getResult();
	}

	public void putTitle(String value) {
		GetDomDoc task = new GetDomDoc(browser, handle, 212, value);
		controls.schedule(task);
	}

	public ElementCollection getChildElements() {
		GetDomDoc task = new GetDomDoc(browser, handle, 228);
		controls.schedule(task);
		// The Element array from code 228 is wrapped as it is; a null result reaches
		// ElementCollection as null.
		Element elements[] = (Element[])task.getResult();
		return (new ElementCollection(elements));
	}

	public String toString() {
		// The text comes only from decode and never includes the handle or the tag name.
		return new String(decode(""));
	}

	/** Decodes string */
	private static String decode(String s) {
		// Uses the same position-modulo-5 XOR scheme as Document.decode but different constants.
		// For example, index 5 gives 5 % 5 = 0 and uses 69.
		char[] chars = s.toCharArray();
		for (int length = chars.length, i = 0; i < length; i++) {
			int index = i; char ch = chars[index];
			switch (i % 5) {
			case 0: chars[index] = (char)(ch ^ 69); break;
			case 1: chars[index] = (char)(ch ^ 7); break;
			case 2: chars[index] = (char)(ch ^ 24); break;
			case 3: chars[index] = (char)(ch ^ 79); break;
			default: chars[index] = (char)(ch ^ 88); break;
			}
		}
		return new String(chars);
	}

} // end of Element class

// END OF FILE.
