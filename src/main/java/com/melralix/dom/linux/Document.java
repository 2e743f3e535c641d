/*
 * Implements IDocument for a Mozilla browser canvas. Most calls become a GetDomDoc command
 * carrying the browser, the native document pointer and an integer operation code; the command is
 * scheduled on the shared ControlQueue, and getters cast its result to the expected type. Methods
 * with no counterpart here return fixed values (false, null, a new Object, or a string from
 * decodeString) without contacting the browser. Style sheets are read instead by running scripts
 * through the browser. Scroll listeners are kept locally in a ScrollManager, and the native side
 * is asked to report scrolling only once, on the first registration.
 */
package com.melralix.dom.linux;

import com.melralix.dom.IDocument;
import com.melralix.dom.IElement;
import com.melralix.dom.IElementCollection;
import com.melralix.dom.IRange;
import com.melralix.dom.IStyleSheet;
import com.melralix.dom.xPlatform.StyleSheet;
import com.melralix.event.ScrollEvent;
import com.melralix.event.ScrollPositionListener;
import com.melralix.event.internal.ScrollManager;
import com.melralix.linux.ControlQueue;
import com.melralix.linux.GetDomDoc;
import com.melralix.linux.MozillaBrowserCanvas;

/**
 * Each instance is bound to one native document through Pointer and registers itself with its
 * browser when constructed.
 */
public final class Document implements IDocument
{

    /**
     * Native document handle sent with every GetDomDoc command and compared in equals; it is set
     * only in the constructor.
     */
    private int Pointer;
    /**
     * Queue supplied by the caller on which every GetDomDoc command of this document is scheduled.
     */
    protected ControlQueue controls;
    protected MozillaBrowserCanvas browser;

    /**
     * Holds the registered ScrollPositionListeners; events are dispatched from here, not from the
     * browser.
     */
    protected ScrollManager scrollManager;
    /**
     * Becomes true after the native scroll registration command is scheduled, so that command is
     * sent at most once; removing listeners never resets it.
     */
    protected boolean scrollListenerAdded;


    public Document(int pointer, ControlQueue controls, MozillaBrowserCanvas browser)
    {

        scrollManager = new ScrollManager();
        scrollListenerAdded = false;

        Pointer = pointer;
        this.controls = controls;
        this.browser = browser;
        // Done last, so the browser receives a Document whose fields are already set.
        browser.addDocument(this);

    }

    public void setActiveInnerHTML(String s)
    {
        // not available on linux
    }


    public void setActiveOuterHTML(String s)
    {
        // not available on linux
         
	}


    /**
     * Returns a fixed string built by decodeString without querying the browser; the other
     * unsupported string getters follow the same pattern.
     */
    public String getActiveInnerHTML()
    {
        // not available on linux
        return new String(decodeString(""));
    }


    public String getActiveOuterHTML()
    {
        // not available on linux
        return new String(decodeString(""));
    }


    /**
     * Typical getter: build a GetDomDoc with this document's pointer and an operation code,
     * schedule it, then cast the command's result; a result of another type throws
     * ClassCastException.
     */
    public IElement getActiveElement()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            10);
        controls.schedule(command);
        return (IElement)command.getResult();
	}


    public String getAlinkColour()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            1);
        controls.schedule(command);
        return (String)command.getResult();
    }


    /**
     * Setters use a code different from their getter's, pass the value as an extra argument, and
     * never read a result.
     */
    public void putAlinkColour(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            13, s);
        controls.schedule(command);
    }


    public IElementCollection getAll()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            8);
        controls.schedule(command);
        // Collection getters expect an Element array from the command and wrap it in an
        // ElementCollection.
        Element el[] = (Element[])command.getResult();
        return new ElementCollection(el);
	}


    public IElementCollection getAnchors()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            11);
        controls.schedule(command);
        Element el[] = (Element[])command.getResult();
        return new ElementCollection(el);
	}


    public IElementCollection getApplets()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            14);
        controls.schedule(command);
        Element el[] = (Element[])command.getResult();
        return new ElementCollection(el);
    }


    public String getBgColour()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            0);
        controls.schedule(command);
        return (String)command.getResult();
	}


    public void putBgColour(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            9, s);
        controls.schedule(command);
    }


    public IElement getBody()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            12);
        controls.schedule(command);
        // The result is cast to the concrete Element class, which is narrower than the IElement
        // return type.
        return (Element)command.getResult();
	}


    public String getCharSet()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            2);
        controls.schedule(command);
        return (String)command.getResult();
    }


    /**
     * The value is discarded, while getCharSet still queries the browser.
     */
    public void putCharSet(String s)
    {
        // not available in Linux.
    }


    public void close()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            22);
        controls.schedule(command);
    }


    public String getCookie()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            3);
        controls.schedule(command);
        return (String)command.getResult();
    }


    public void putCookie(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            16, s);
        controls.schedule(command);
    }


    public IElement createElement(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            17, s);
        controls.schedule(command);
        return (IElement)command.getResult();
    }


    public String getDefaultCharSet()
    {
        // not available on linux.
        return new String(decodeString(""));
	}


    public void putDefaultCharSet(String s)
    {
        // not available on linux.

    }


    public String getDesignMode()
    {
        // not available on linux.
        return new String(decodeString(""));
    }


    public void putDesignMode(String s)
    {
        // not available on linux.
    }


    public String getDomain()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            4);
        controls.schedule(command);
        return (String)command.getResult();
    }


    public void putDomain(String s)
    {
        // not available on linux.
    }


    public IElement elementFromPoint(long i, long i1)
    {
        // Both coordinates travel as extra command arguments, in x, y order.
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            26, i, i1);
        controls.schedule(command);
        return (IElement)command.getResult();
    }


    public IElementCollection getEmbeds()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            18);
        controls.schedule(command);
        Element el[] = (Element[])command.getResult();
        return new ElementCollection(el);
    }

    /**
     * Not the IDocument execCommand: this overload takes an Object third argument. A call with a
     * String third argument picks the String overload below, which sends a command, while this one
     * only returns false.
     */
    public boolean execCommand(String s, boolean v, Object obj)
    {
        // not available on linux.
        return false;
    }


    /**
     * Not declared by IDocument, so it is reachable only through a Document reference.
     */
    public boolean execCommandShowHelp(String s)
    {
        // not available on linux.
        return false;
    }


    public boolean getExpando()
    {
        // not available on linux.
        return false;
    }


    public void putExpando(boolean v)
    {
        // not available on linux.

    }


    public String getFgColour()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            5);
        controls.schedule(command);
        return (String)command.getResult();
    }


    public void putFgColour(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            23, s);
        controls.schedule(command);
    }


    public String getFileCreatedDate()
    {
        // not available on linux
        return new String(decodeString(""));
    }


    public String getFileModifiedDate()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            6);
        controls.schedule(command);
        return (String)command.getResult();
    }


    public String getFileSize()
    {
        // not available on linux.
        return new String(decodeString(""));
    }


    public String getFileUpdatedDate()
    {
        // not available on linux.
        return new String(decodeString(""));
    }


    public IElementCollection getForms()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            27);
        controls.schedule(command);
        Element el[] = (Element[])command.getResult();
        return new ElementCollection(el);
    }


    public IElementCollection getFrames()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            28);
        controls.schedule(command);
        Element el[] = (Element[])command.getResult();
        return new ElementCollection(el);
    }


    public IElementCollection getImages()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            29);
        controls.schedule(command);
        Element el[] = (Element[])command.getResult();
        return new ElementCollection(el);
    }


    public String getLastModified()
    {
        // not available on linux.
        return new String(decodeString(""));
    }


    public String getLinkColour()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            7);
        controls.schedule(command);
        return (String)command.getResult();
    }


    public void putLinkColour(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            30, s);
        controls.schedule(command);
    }


    public IElementCollection getLinks()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            31);
        controls.schedule(command);
        Element el[] = (Element[])command.getResult();
        return new ElementCollection(el);
    }


    public String getMimeType()
    {
        // not available on linux.
        return new String(decodeString(""));
    }


    public String getNameProp()
    {
        // not available on linux.
        return new String(decodeString(""));
    }


    /**
     * Returns null rather than an empty collection, so callers must check for null; getScripts
     * does the same.
     */
    public IElementCollection getPlugins()
    {
        // not available on linux.
        return null;
    }


    public String getProtocol()
    {
        // not available on linux.
        return new String(decodeString(""));
    }


    public boolean queryCommandEnabled(String s)
    {
        // not available on linux
        return false;
    }


    public boolean queryCommandIndeterm(String s)
    {
        // not available on linux
        return false;
    }


    public boolean queryCommandState(String s)
    {
        // not available on linux
        return false;
    }


    public boolean queryCommandSupported(String s)
    {
        // not available on linux
        return false;
    }


    public String queryCommandText(String s)
    {
        // not available on linux
        return new String(decodeString(""));
    }


    /**
     * A new, unrelated Object is returned on each call.
     */
    public Object queryCommandValue(String s)
    {
        // not available on linux
        return new Object();
    }


    public String getReadyState()
    {
        // not available on linux
        return new String(decodeString(""));
    }


    public String getReferrer()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            24);
        controls.schedule(command);
        return (String)command.getResult();
    }


    public IElementCollection getScripts()
    {
        // not available on linux.
        return null;
    }


    public String getSecurity()
    {
        // not available on linux.
        return new String(decodeString(""));
    }


    public IStyleSheet[] getStyleSheets()
    {
		// Without a browser no script can run, so null is returned.
		if (browser == null)
        {
            return null;
        }
        
        int noStyleSheets;

        // The script's return value is expected to be the number of style sheets, in text form.
        String numString = browser.executeScriptWithReturn(decodeString(
                    ""));
        
        try
        {
            // A non-numeric reply yields null. This is distinct from a count of 0, which gives an
            // empty array.
            noStyleSheets = Integer.parseInt(numString);
        }
        catch (NumberFormatException nan)
        {
            return null;
        }
        
        // The array length follows the reported count, for example 3 slots when the script answers
        // "3".
        StyleSheet[] myStyleSheets = new StyleSheet[noStyleSheets];
        
	        for (int i = 0; i < noStyleSheets; i++)
        {
            // A fresh identifier from StyleSheet names the sheet on the script side, so separate
            // calls do not reuse names.
            int identifier = StyleSheet.getNextAvailableNum();
            
            // The script text is assembled from decoded pieces with the identifier and then the
            // index i inserted. For identifier 7 and index 2, "7" precedes "2". The script's
            // return value is ignored.
            browser.executeScriptWithReturn(decodeString(
                        "").concat(Integer.
                    toString(identifier)).concat(decodeString(""))
                    .concat(Integer.toString(i)).concat(
                    decodeString(""))
                    );

            // The wrapper refers to the sheet only through the browser and the identifier bound by
            // the script above.
            myStyleSheets[i] = new StyleSheet(browser, identifier);
        
            // With singlePass set, only index 0 is filled. A count of 3 then still returns a
            // 3-slot array whose slots 1 and 2 are null.
            if (Element.singlePass)
            {
                break;
            }
        }
        
        return myStyleSheets;
    }


    public String getTitle()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            15);
        controls.schedule(command);
        return (String)command.getResult();
    }


    public void putTitle(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            35, s);
        controls.schedule(command);
    }

    public String toString()
    {
        // not available on linux.
        return new String(decodeString(""));
    }


    public String getURL()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            34);
        controls.schedule(command);
        return (String)command.getResult();
    }


    public void putURL(String s)
    {
        // not available on linux.
        

    }


    public String getVlinkColour()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            32);
        controls.schedule(command);
        return (String)command.getResult();
	}


    public void putVlinkColour(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            33, s);
        controls.schedule(command);
    }


    public void open()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            21);
        controls.schedule(command);
    }


    public void write(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            19, s);
        controls.schedule(command);
    }


    public void writeln(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            20, s);
        controls.schedule(command);
    }


    /**
     * Not part of IDocument; it follows the usual getter pattern.
     */
    public String getSelectedText()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            36);
        controls.schedule(command);
        return (String)command.getResult();
    }


    public IRange createRange()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            37);
        controls.schedule(command);
        return (IRange)command.getResult();
	}


	 	      
	public IRange getSelectionAsRange()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            38);
        controls.schedule(command);
        return (IRange)command.getResult();
	}



    /**
     * The id is passed as the command argument, and whatever element object the command yields is
     * cast to IElement.
     */
    public IElement getElementById(String s)
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            39, s);
        controls.schedule(command);
        return (IElement)command.getResult();
	}


	/**
	 * The command's result must be an IDocument array, since it is cast directly.
	 */
	public IDocument[] getChildFrames()
    {
        GetDomDoc command = new GetDomDoc(browser, Pointer, 
            40);
        controls.schedule(command);
        return (IDocument[])command.getResult();
    }


    /**
     * Identity is decided by the native pointer alone. The argument is cast to Document, so it
     * must be this implementation.
     */
    public boolean equals(IDocument document)
    {
        return Pointer == ((Document)document).getPointer();
    }


    public void addScrollPositionListener(ScrollPositionListener listener)
    {
        // Only the first registration schedules the native scroll command. Later listeners are
        // simply added to the local manager.
        if (scrollListenerAdded == false)
        {
            GetDomDoc command = new GetDomDoc(browser, Pointer, 
                41);
            controls.schedule(command);
            scrollListenerAdded = true;
        }
        scrollManager.addListener(listener);

    }


    public void removeScrollPositionListener(ScrollPositionListener listener)
    {
        // Removal is local only: the native registration stays active even after the last listener
        // is removed.
        scrollManager.removeListener(listener);

    }


    public int getPointer()
    {
        return Pointer;
    }


    /**
     * Entry point for scroll events reported for this document; the manager delivers the event
     * with an OnScrollPositionChange dispatcher.
     */
    public void scrollOnScrollPositionChangePropogator(ScrollEvent e)
    {
        scrollManager.propogate(scrollManager.new OnScrollPositionChange(), 
            e);
    }

	public void scrollTo(long x, long y)
    {
		// The coordinates go as extra arguments and no result is read.
		controls.schedule(new GetDomDoc(browser, Pointer, 
	        		42, x, y));
    }
	
	public void execCommand(String command, boolean showUI, String options)
    {
	    GetDomDoc commandVar =
	    	new GetDomDoc(browser, Pointer,
	        		45, command, showUI, options);
        controls.schedule(commandVar);
	    // Unlike the other void operations, this reads the command's result and discards it.
	    commandVar.getResult();
    }

	public byte[] getDocumentSourceBytes()
    {
		// The source as bytes uses its own operation code, separate from getDocumentSource's
		// string form.
		GetDomDoc command = new GetDomDoc(browser, Pointer, 
            46);
        controls.schedule(command);
		return (byte[])command.getResult();				
    }
	
	public String getDocumentSource()
    {
		GetDomDoc command = new GetDomDoc(browser, Pointer, 
            43);
        controls.schedule(command);
		return (String)command.getResult();				
    }
	
	public void deleteSelectedText()
    {
		// No argument is sent; the command acts on the document's current selection.
		controls.schedule(new GetDomDoc(browser, Pointer,
			44));
    }

    /**
     * Each character is XORed with one of five fixed characters chosen by its index modulo 5. The
     * length stays the same, and applying the method twice returns the input.
     */
    private static String decodeString( String s ) {
        char ca[] = s.toCharArray();
        int l = ca.length;
        for (int i=0;i<l;i++) {
            ca[i] ^= (i % 5) == 0 ? '4' : (i % 5) == 1 ? '"' : (i % 5) == 2 ? '<' : (i % 5) == 3 ? '=' : 'T';
        }
        return new String(ca);        

    }

}
