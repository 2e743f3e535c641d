/*
 * Proxies a native DOM range. Each method packs the native range handle, an operation code and any
 * arguments into a GetDomDoc task and hands it to the control queue. Setters and mutators build
 * the task with a false first flag and never read a result. Getters schedule first, then read
 * task.getResult() and cast it to String, Element or Integer. Element arguments must be this
 * package's Element, because its package-visible Pointer is what gets passed on; any other
 * IElement throws ClassCastException.
 */
package com.melralix.dom.osx;

import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import com.melralix.osx.ControlQueue;
import com.melralix.osx.GetDomDoc;
import com.melralix.osx.NativeBrowserCanvas;

public class Range implements IRange {

    /** holds the real data pointer to the native object **/
    private int Pointer = 0;
    /**
     * Queue through which every task of this range is scheduled; it is supplied by whoever creates
     * the range.
     */
    protected ControlQueue controls;
    /** reference to the browser **/
    protected NativeBrowserCanvas browser;

    /**
     * For internal use only.
     *
     * @param int pointerToRange
     * @param NativeBrowserCanvas browserCanvas
     * @param ControlQueue controlQueue
     */
    public Range(int pointerToRange, NativeBrowserCanvas browserCanvas, ControlQueue controlQueue) {
        Pointer = pointerToRange;
        controls = controlQueue;
        browser = browserCanvas;
    }

    public void setStart(IElement parentNode, int offset) {
        // Sends the parent element's handle and the child offset to the native side; the offset is
        // not checked here. setEnd works the same way with its own operation code.
        GetDomDoc task = new GetDomDoc(false, browser, Pointer, 10413, ((Element) parentNode).Pointer, offset);
        controls.schedule(task);
    }

    public void setStartBefore(IElement refNode) {
        // The before and after variants send only the reference element's handle, with no offset.
        GetDomDoc task = new GetDomDoc(false, browser, Pointer, 10409, ((Element) refNode).Pointer);
        controls.schedule(task);
    }

    public void setStartAfter(IElement refNode) {
        GetDomDoc task = new GetDomDoc(false, browser, Pointer, 10411, ((Element) refNode).Pointer);
        controls.schedule(task);
    }

    public void setEnd(IElement parentNode, int offset) {
        GetDomDoc task = new GetDomDoc(false, browser, Pointer, 10414, ((Element) parentNode).Pointer, offset);
        controls.schedule(task);
    }

    public void setEndBefore(IElement refNode) {
        GetDomDoc task = new GetDomDoc(false, browser, Pointer, 10412, ((Element) refNode).Pointer);
        controls.schedule(task);
    }

    public void setEndAfter(IElement refNode) {
        GetDomDoc task = new GetDomDoc(false, browser, Pointer, 10410, ((Element) refNode).Pointer);
        controls.schedule(task);
    }

    public void collapse(boolean toStart) {
        // The flag is passed on unchanged; true and false select the two ends of the range.
        GetDomDoc task = new GetDomDoc(false, browser, Pointer, 10408, toStart);
        controls.schedule(task);
    }

    public void deleteContents() {
        GetDomDoc task = new GetDomDoc(false, browser, Pointer, 10406);
        controls.schedule(task);
    }

    public void surroundContents(IElement node) {
        // The element is cast before the task is built, so a wrong type fails here without
        // scheduling anything.
        GetDomDoc task = new GetDomDoc(false, browser, Pointer, 10407, ((Element) node).Pointer);
        controls.schedule(task);
    }

    public String toString() {
    	final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
        final GetDomDoc task = new GetDomDoc(isAPP_THREAD, browser, Pointer, 10401);
        controls.schedule(task);
        // The cast assumes this operation code yields a String; a null result is returned as null.
        return ((String) task.getResult());
    }

    public IElement getStartContainer() {
    	final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
        final GetDomDoc task = new GetDomDoc(isAPP_THREAD, browser, Pointer, 10404);
        controls.schedule(task);
        // A null result passes through the cast and is returned as null.
        return ((Element) task.getResult());
    }

    public IElement getEndContainer() {
    	final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
        final GetDomDoc task = new GetDomDoc(isAPP_THREAD, browser, Pointer, 10405);
        controls.schedule(task);
        return ((Element) task.getResult());
    }

    public int getStartOffset() {
    	final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
        final GetDomDoc task = new GetDomDoc(isAPP_THREAD, browser, Pointer, 10402);
        controls.schedule(task);
        // Unboxing with intValue throws NullPointerException if the task yields null instead of an
        // Integer.
        return (((Integer) task.getResult()).intValue());
    }     		   

    public int getEndOffset() {
    	final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
        final GetDomDoc task = new GetDomDoc(isAPP_THREAD, browser, Pointer, 10403);
        controls.schedule(task);
        return (((Integer) task.getResult()).intValue());
    }     		   

    public IElement getCommonAncestorContainer() {
    	final boolean isAPP_THREAD = Thread.currentThread().getName().startsWith(xorDecode(""));
        final GetDomDoc task = new GetDomDoc(isAPP_THREAD, browser, Pointer, 10415);
        controls.schedule(task);
        return ((Element) task.getResult());
    }

    /**
     * XORs each character with a key chosen by its index modulo 5, so the key repeats every five
     * characters and applying the function twice gives back the input.
     */
    private static String xorDecode(String in) {
        char[] out = in.toCharArray();
        int length = out.length;
        for(int i = 0 ; i < length ; ++i) {
            out[i] = (char) (out[i] ^ (char) ((i % 5 == 0 ? 2 : i % 5 == 1 ? 10 : i % 5 == 2 ? 64 : i % 5 == 3 ? 10 : 37)));
        }
        return new String(out);
    }
}
