/*
 * Runs one native DOM operation, chosen by an op code, against a native handle and stores the
 * outcome with setResult. A constructor records the target handle, the op code and the argument
 * slots that op reads. task() then checks that the canvas still has a native browser pointer,
 * switches on op, calls the matching NativeMozillaLibrary function and converts what it returns.
 * Integer handles become Element, Range or IDocument objects bound to the same canvas and control
 * queue, node lists become arrays, and boolean answers become Integer 1 or 0. With no browser
 * pointer, defaultResult supplies a typed empty value and no native call is made.
 */
package com.melralix.linux;

import com.melralix.dom.IDocument;
import com.melralix.dom.linux.Element;
import com.melralix.dom.linux.Range;

/**
 * Runs one DOM call (document, element or range) on the control thread.
 * Document ops are 0-46, element ops 201-234, range ops 301-315.
 */
public class GetDomDoc extends ResultTask {

    /**
     * Native handle of the document, element or range the op acts on; which kind it must be
     * depends on which range the op code falls in.
     */
    int pointer;
    /**
     * Selects the case in task() and the empty value in defaultResult(); a code with no case gets
     * a null result.
     */
    int op;
    /**
     * Argument slots: each op reads only the ones it needs, and any slot the constructor did not
     * set keeps its Java default (null, false or 0). string2 is read only by ops 45, 209 and 218.
     */
    String string1;
    String string2;
    /**
     * The boolean argument of ops 45, 210 and 308.
     */
    boolean flag;
    /**
     * int1 is the single int argument of ops 214, 307 and 309 to 312; int2 joins it in ops 313 and
     * 314.
     */
    int int1;
    int int2;
    /**
     * The pair of longs passed to ops 26 and 42, long1 first.
     */
    long long1;
    long long2;

    /**
     * Every other overload chains to this one; ops that take no argument, such as 0 (getBGColor)
     * or 21 (docOpen), use it on its own.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int op) {
        super(browser);
        this.pointer = pointer;
        this.op = op;
    }

    /**
     * For ops that read one string, e.g. op 39, which passes string1 to getElementById.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int op, String string1) {
        this(browser, pointer, op);
        this.string1 = string1;
    }

    /**
     * For ops 209 and 218, which pass string1 and then string2.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int op, String string1,
            String string2) {
        this(browser, pointer, op);
        this.string1 = string1;
        this.string2 = string2;
    }

    /**
     * For ops that read only int1, such as 214, 307 and 309 to 312.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int op, int int1) {
        this(browser, pointer, op);
        this.int1 = int1;
    }

    /**
     * For ops 313 and 314, which pass int1 and then int2.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int op, int int1, int int2) {
        this(browser, pointer, op);
        this.int1 = int1;
        this.int2 = int2;
    }

    /**
     * For ops 210 and 308, which read only flag.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int op, boolean flag) {
        this(browser, pointer, op);
        this.flag = flag;
    }

    /**
     * For ops 26 and 42, which pass long1 and then long2.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int op, long long1, long long2) {
        this(browser, pointer, op);
        this.long1 = long1;
        this.long2 = long2;
    }

    /**
     * Only op 45 reads all three slots: execCommand gets string1, flag and string2 in that order,
     * and a true answer is stored as Integer 1.
     */
    public GetDomDoc(MozillaBrowserCanvas browser, int pointer, int op, String string1,
            boolean flag, String string2) {
        this(browser, pointer, op);
        this.string1 = string1;
        this.flag = flag;
        this.string2 = string2;
    }

    /**
     * Returns false on both paths, and each path calls setResult first, including ops that produce
     * nothing, which store null.
     */
    public boolean task(TaskState state) {
        // A zero browser pointer means there is no native browser, so no native call is made and a
        // typed empty value is stored; for example, op 220 then yields Integer 0 and op 8 an empty
        // Element array.
        if (canvas.getPointer2() == 0) {
            setResult(defaultResult());
            return false;
        }
        // Ops 26, 36, 38, 41, 43 and 46 pass this browser pointer to native code alongside the
        // target handle.
        int browser = canvas.getPointer2();
        switch (op) {
            // document
            case 0:
                setResult(NativeMozillaLibrary.getBGColor(pointer));
                break;
            case 1:
                setResult(NativeMozillaLibrary.getAlinkColor(pointer));
                break;
            case 2:
                setResult(NativeMozillaLibrary.getCharSet(pointer));
                break;
            case 3:
                setResult(NativeMozillaLibrary.getCookie(pointer));
                break;
            case 4:
                setResult(NativeMozillaLibrary.getDomain(pointer));
                break;
            case 5:
                setResult(NativeMozillaLibrary.getFgColour(pointer));
                break;
            case 6:
                setResult(NativeMozillaLibrary.getFileModifiedDate(pointer));
                break;
            case 7:
                setResult(NativeMozillaLibrary.getLinkColour(pointer));
                break;
            case 8:
                // Collection ops turn the native list handle into an Element array; a zero handle
                // gives an empty array rather than null.
                setResult(collection(NativeMozillaLibrary.getAll(pointer)));
                break;
            case 9:
                // Setters pass string1 to native code and store null because they return nothing.
                NativeMozillaLibrary.putBgColor(pointer, string1);
                setResult(null);
                break;
            case 10:
                // A zero handle from native code becomes null here rather than an Element.
                setResult(element(NativeMozillaLibrary.getActiveElement(pointer)));
                break;
            case 11:
                setResult(collection(NativeMozillaLibrary.getAnchors(pointer)));
                break;
            case 12:
                setResult(element(NativeMozillaLibrary.getBody(pointer)));
                break;
            case 13:
                NativeMozillaLibrary.putAlinkColor(pointer, string1);
                setResult(null);
                break;
            case 14:
                setResult(collection(NativeMozillaLibrary.getApplets(pointer)));
                break;
            case 15:
                setResult(NativeMozillaLibrary.getDocTitle(pointer));
                break;
            case 16:
                NativeMozillaLibrary.putCookie(pointer, string1);
                setResult(null);
                break;
            case 17:
                setResult(element(NativeMozillaLibrary.createElement(pointer, string1)));
                break;
            case 18:
                setResult(collection(NativeMozillaLibrary.getEmbeds(pointer)));
                break;
            case 19:
                NativeMozillaLibrary.docWrite(pointer, string1);
                setResult(null);
                break;
            case 20:
                NativeMozillaLibrary.docWriteln(pointer, string1);
                setResult(null);
                break;
            case 21:
                NativeMozillaLibrary.docOpen(pointer);
                setResult(null);
                break;
            case 22:
                NativeMozillaLibrary.docClose(pointer);
                setResult(null);
                break;
            case 23:
                NativeMozillaLibrary.putFgColour(pointer, string1);
                setResult(null);
                break;
            case 24:
                setResult(NativeMozillaLibrary.getReferrer(pointer));
                break;
            case 26:
                // Finding an element by the long pair needs both the document handle and the
                // browser pointer.
                setResult(element(NativeMozillaLibrary.getElementFromPoint(pointer, browser,
                        long1, long2)));
                break;
            case 27:
                setResult(collection(NativeMozillaLibrary.getForms(pointer)));
                break;
            case 28:
                setResult(collection(NativeMozillaLibrary.getFrames(pointer)));
                break;
            case 29:
                setResult(collection(NativeMozillaLibrary.getImages(pointer)));
                break;
            case 30:
                NativeMozillaLibrary.putLinkColour(pointer, string1);
                setResult(null);
                break;
            case 31:
                setResult(collection(NativeMozillaLibrary.getLinks(pointer)));
                break;
            case 32:
                setResult(NativeMozillaLibrary.getVLinkColour(pointer));
                break;
            case 33:
                NativeMozillaLibrary.putVLinkColour(pointer, string1);
                setResult(null);
                break;
            case 34:
                setResult(NativeMozillaLibrary.getDocURL(pointer));
                break;
            case 35:
                NativeMozillaLibrary.putDocTitle(pointer, string1);
                setResult(null);
                break;
            case 36:
                setResult(NativeMozillaLibrary.getDocSelectedText(pointer, browser));
                break;
            case 37:
                setResult(range(NativeMozillaLibrary.createRange(pointer)));
                break;
            case 38:
                // The selection range needs the browser pointer too; range() turns a zero handle
                // into null.
                setResult(range(NativeMozillaLibrary.getSelectionAsRange(pointer, browser)));
                break;
            case 39:
                setResult(element(NativeMozillaLibrary.getElementById(pointer, string1)));
                break;
            case 40:
                // Child frame handles arrive as an int array and are resolved to documents through
                // the canvas; a null array gives an empty one.
                setResult(documents(NativeMozillaLibrary.getChildFrames(pointer)));
                break;
            case 41:
                NativeMozillaLibrary.addScrollBarListener(pointer, browser);
                setResult(null);
                break;
            case 42:
                NativeMozillaLibrary.documentScrollTo(pointer, long1, long2);
                setResult(null);
                break;
            case 43:
                // Ops 43 and 46 take the browser pointer first and the document handle second, the
                // reverse order of the other ops that pass both.
                setResult(NativeMozillaLibrary.getPageSource(browser, pointer));
                break;
            case 44:
                NativeMozillaLibrary.deleteSelectedText(pointer);
                setResult(null);
                break;
            case 45:
                // Boxing the boolean as Integer 1 or 0 matches the Integer 0 that defaultResult
                // gives this op, so callers get an Integer on every path.
                setResult(Integer.valueOf(NativeMozillaLibrary.execCommand(pointer, string1, flag,
                        string2) ? 1 : 0));
                break;
            case 46:
                setResult(NativeMozillaLibrary.getPageSourceb(browser, pointer));
                break;

            // element
            case 201:
                setResult(NativeMozillaLibrary.getElementInnerHTML(pointer));
                break;
            case 202:
                setResult(NativeMozillaLibrary.getElementTag(pointer));
                break;
            case 203:
                setResult(NativeMozillaLibrary.getElementClassName(pointer));
                break;
            case 204:
                NativeMozillaLibrary.putElementClassName(pointer, string1);
                setResult(null);
                break;
            case 205:
                setResult(NativeMozillaLibrary.getElementID(pointer));
                break;
            case 206:
                NativeMozillaLibrary.putElementID(pointer, string1);
                setResult(null);
                break;
            case 207:
                setResult(NativeMozillaLibrary.getElementAttribute(pointer, string1));
                break;
            case 208:
                NativeMozillaLibrary.putElementInnerHTML(pointer, string1);
                setResult(null);
                break;
            case 209:
                NativeMozillaLibrary.insertElementAdjHTML(pointer, string1, string2);
                setResult(null);
                break;
            case 210:
                NativeMozillaLibrary.scrollElementIntoView(pointer, flag);
                setResult(null);
                break;
            case 211:
                setResult(NativeMozillaLibrary.getElementTitle(pointer));
                break;
            case 212:
                NativeMozillaLibrary.putElementTitle(pointer, string1);
                setResult(null);
                break;
            case 213:
                NativeMozillaLibrary.ElementClick(pointer);
                setResult(null);
                break;
            case 214:
                // int1 carries the other node's handle; the native int answer is boxed unchanged.
                setResult(Integer.valueOf(NativeMozillaLibrary.ElementContains(pointer, int1)));
                break;
            case 215:
                setResult(element(NativeMozillaLibrary.getElementParentElement(pointer)));
                break;
            case 216:
                setResult(NativeMozillaLibrary.getElementOuterHTML(pointer));
                break;
            case 217:
                NativeMozillaLibrary.putElementOuterHTML(pointer, string1);
                setResult(null);
                break;
            case 218:
                NativeMozillaLibrary.setElementAttribute(pointer, string1, string2);
                setResult(null);
                break;
            case 219:
                setResult(Integer.valueOf(NativeMozillaLibrary.removeElementAttribute(pointer,
                        string1)));
                break;
            case 220:
                setResult(Integer.valueOf(NativeMozillaLibrary.getElementOffsetTop(pointer)));
                break;
            case 221:
                setResult(Integer.valueOf(NativeMozillaLibrary.getElementOffsetLeft(pointer)));
                break;
            case 222:
                setResult(Integer.valueOf(NativeMozillaLibrary.getElementOffsetWidth(pointer)));
                break;
            case 223:
                setResult(Integer.valueOf(NativeMozillaLibrary.getElementOffsetHeight(pointer)));
                break;
            case 224:
                setResult(Integer.valueOf(NativeMozillaLibrary.getElementSourceIndex(pointer)));
                break;
            case 225:
                setResult(element(NativeMozillaLibrary.getElementOffsetParent(pointer)));
                break;
            case 226:
                setResult(NativeMozillaLibrary.getElementLang(pointer));
                break;
            case 227:
                NativeMozillaLibrary.putElementLang(pointer, string1);
                setResult(null);
                break;
            case 228:
                setResult(collection(NativeMozillaLibrary.getElementChildren(pointer)));
                break;
            case 229:
                // As with op 45, the boolean is stored as Integer 1 or 0.
                setResult(Integer.valueOf(NativeMozillaLibrary.isElementTextNode(pointer) ? 1 : 0));
                break;
            case 230:
                setResult(NativeMozillaLibrary.getElementTextNodeText(pointer));
                break;
            case 231:
                setResult(NativeMozillaLibrary.getElementValue(pointer));
                break;
            case 233:
                NativeMozillaLibrary.setElementValue(pointer, string1);
                setResult(null);
                break;
            case 234:
                setResult(NativeMozillaLibrary.getElementImageSrc(pointer));
                break;

            // range
            case 301:
                // Range ops act on a range handle such as those made by ops 37 and 38.
                setResult(NativeMozillaLibrary.rangeToString(pointer));
                break;
            case 302:
                setResult(Integer.valueOf(NativeMozillaLibrary.getRangeStartOffset(pointer)));
                break;
            case 303:
                setResult(Integer.valueOf(NativeMozillaLibrary.getRangeEndOffset(pointer)));
                break;
            case 304:
                // Container nodes come back as Element objects, or null for a zero handle.
                setResult(element(NativeMozillaLibrary.getRangeStartContainer(pointer)));
                break;
            case 305:
                setResult(element(NativeMozillaLibrary.getRangeEndContainer(pointer)));
                break;
            case 306:
                NativeMozillaLibrary.deleteRangeContents(pointer);
                setResult(null);
                break;
            case 307:
                NativeMozillaLibrary.surroundRangeContents(pointer, int1);
                setResult(null);
                break;
            case 308:
                NativeMozillaLibrary.collapseRange(pointer, flag);
                setResult(null);
                break;
            case 309:
                NativeMozillaLibrary.setRangeStartBefore(pointer, int1);
                setResult(null);
                break;
            case 310:
                NativeMozillaLibrary.setRangeEndAfter(pointer, int1);
                setResult(null);
                break;
            case 311:
                NativeMozillaLibrary.setRangeStartAfter(pointer, int1);
                setResult(null);
                break;
            case 312:
                NativeMozillaLibrary.setRangeEndBefore(pointer, int1);
                setResult(null);
                break;
            case 313:
                // Ops 313 and 314 pass both ints, int1 first.
                NativeMozillaLibrary.setRangeStart(pointer, int1, int2);
                setResult(null);
                break;
            case 314:
                NativeMozillaLibrary.setRangeEnd(pointer, int1, int2);
                setResult(null);
                break;
            case 315:
                setResult(element(NativeMozillaLibrary.getRangeAncestorContainer(pointer)));
                break;

            // Codes with no case, such as 25, 47 or 232, store null and still return false.
            default:
                setResult(null);
                break;
        }
        return false;
    }

    /**
     * The result given when the browser has no native pointer:
     * the callers cast collections, ints and booleans without a null check.
     */
    private Object defaultResult() {
        // Each group returns the same type that task() stores for those ops: the listed string ops
        // get an empty string, element-list ops an empty Element array, op 40 an empty IDocument
        // array, and int and boolean-as-int ops Integer 0. Every other op, including setters and
        // single element or range lookups, gets null.
        switch (op) {
            case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
            case 15: case 24: case 32: case 34: case 36: case 43:
            case 201: case 202: case 203: case 205: case 207: case 211: case 216:
            case 226: case 230: case 231: case 234: case 301:
                return "";
            // Besides the document collections, this group includes 228, which reads an element's
            // children.
            case 8: case 11: case 14: case 18: case 27: case 28: case 29: case 31:
            case 228:
                return new Element[0];
            case 40:
                return new IDocument[0];
            case 45: case 214: case 219: case 220: case 221: case 222: case 223:
            case 224: case 229: case 302: case 303:
                return Integer.valueOf(0);
            default:
                return null;
        }
    }

    /**
     * Binds a native element handle to this task's canvas and its control queue; zero means there
     * is no node, so the caller gets null.
     */
    private Element element(int p) {
        if (p == 0) {
            return null;
        }
        return new Element(p, canvas, canvas.controls);
    }

    /**
     * Reads the length once, then fetches each item by index into an array of that length; for
     * example, a length of 3 fetches items 0, 1 and 2 and wraps each one.
     */
    private Element[] collection(int p) {
        if (p == 0) {
            return new Element[0];
        }
        int length = NativeMozillaLibrary.getElementCollectionLength(p);
        Element[] elements = new Element[length];
        for (int i = 0; i < length; i++) {
            elements[i] = new Element(NativeMozillaLibrary.getElementCollectionItem(p, i), canvas,
                    canvas.controls);
        }
        return elements;
    }

    /**
     * Resolves each handle in order through canvas.documentAt, so the result has the native
     * array's length and order.
     */
    private IDocument[] documents(int[] pointers) {
        if (pointers == null) {
            return new IDocument[0];
        }
        IDocument[] docs = new IDocument[pointers.length];
        for (int i = 0; i < pointers.length; i++) {
            docs[i] = canvas.documentAt(pointers[i]);
        }
        return docs;
    }

    /**
     * Works like element(), but builds a Range around the handle.
     */
    private Range range(int p) {
        if (p == 0) {
            return null;
        }
        return new Range(p, canvas, canvas.controls);
    }
}
