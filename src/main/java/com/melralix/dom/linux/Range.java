/*
 * Implements IRange by forwarding each call to the native engine. Every method builds a GetDomDoc
 * command holding the browser, this range's native pointer and a fixed numeric code, plus any
 * element pointer, offset or flag, and hands it to the ControlQueue. Mutators return right after
 * scheduling, while the getters read the answer back from the same command through getResult and
 * cast it.
 */
package com.melralix.dom.linux;

import com.melralix.dom.IElement;
import com.melralix.dom.IRange;
import com.melralix.linux.ControlQueue;
import com.melralix.linux.GetDomDoc;
import com.melralix.linux.MozillaBrowserCanvas;

public final class Range
    implements IRange {

    /**
     * Native pointer to the underlying DOM range
     */
    int Pointer;

    /**
     * Queue on which every command of this range is scheduled, supplied by whoever creates the
     * range.
     */
    protected ControlQueue controls;

    protected MozillaBrowserCanvas browser;


    /**
     * All three arguments are stored as given, with no checks, so a null queue fails only at the
     * first method call.
     */
    public Range(int pointer, MozillaBrowserCanvas browser, ControlQueue controls) {
        Pointer = pointer;
        this.controls = controls;
        this.browser = browser;
    }

    public void setStart(IElement parentNode, int offset) {
        // The node must be this package's Element, since its Pointer is read directly. Any other
        // IElement throws ClassCastException, and null throws NullPointerException, before
        // anything is scheduled.
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 313,
                                      ( (Element) parentNode).Pointer, offset);
        controls.schedule(gdd);
    }

    public void setStartBefore(IElement refNode) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 309,
                                      ( (Element) refNode).Pointer);
        controls.schedule(gdd);
    }

    public void setStartAfter(IElement refNode) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 311,
                                      ( (Element) refNode).Pointer);
        controls.schedule(gdd);
    }

    public void setEnd(IElement parentNode, int offset) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 314,
                                      ( (Element) parentNode).Pointer, offset);
        controls.schedule(gdd);
    }

    public void setEndBefore(IElement refNode) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 312,
                                      ( (Element) refNode).Pointer);
        controls.schedule(gdd);
    }

    public void setEndAfter(IElement refNode) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 310,
                                      ( (Element) refNode).Pointer);
        controls.schedule(gdd);
    }

    public void collapse(boolean toStart) {
        // Only the boolean travels with the command, with no element pointer.
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 308, toStart);
        controls.schedule(gdd);
    }

    public void deleteContents() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 306);
        controls.schedule(gdd);
    }

    public void surroundContents(IElement node) {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 307,
                                      ( (Element) node).Pointer);
        controls.schedule(gdd);
    }

    public String toString() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 301);
        controls.schedule(gdd);
        // The result is read only after scheduling and is cast to String; the getters below follow
        // the same pattern with other codes.
        return (String) gdd.getResult();
    }

    public IElement getStartContainer() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 304);
        controls.schedule(gdd);
        return (IElement) gdd.getResult();
    }

    public IElement getEndContainer() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 305);
        controls.schedule(gdd);
        return (IElement) gdd.getResult();
    }

    public int getStartOffset() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 302);
        controls.schedule(gdd);
        // The result must be an Integer, and because it is unboxed, a null result throws
        // NullPointerException.
        return ( (Integer) gdd.getResult()).intValue();
    }

    public int getEndOffset() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 303);
        controls.schedule(gdd);
        return ( (Integer) gdd.getResult()).intValue();
    }

    public IElement getCommonAncestorContainer() {
        GetDomDoc gdd = new GetDomDoc(browser, Pointer, 315);
        controls.schedule(gdd);
        return (IElement) gdd.getResult();
    }

}
