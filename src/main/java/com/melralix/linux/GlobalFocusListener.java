/*
 * Listens to application-wide AWT events to keep the browser canvas's own focus state in step with
 * focus moving between Java components. The canvas is held only weakly, so the listener does not
 * keep it from being collected, and events are ignored once it is gone. When
 * NativeMozillaLibrary.platformFlagThree is false, only focus gained by another component is
 * handled, by telling the canvas it lost focus. When the flag is true, the listener also remembers
 * that component and sends focus back to it when the canvas next receives focus. Mouse presses on
 * other components while the canvas holds focus also end the canvas focus.
 */
package com.melralix.linux;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;

class GlobalFocusListener implements AWTEventListener {

   public GlobalFocusListener(MozillaBrowserCanvas c, ControlQueue cq) {
      canvasRef = new WeakReference(c);
      controlQueue = cq;
   }

   public void eventDispatched(AWTEvent e) {
      MozillaBrowserCanvas canvas = (MozillaBrowserCanvas) canvasRef.get();

      if (canvas != null && canvas instanceof MozillaBrowserCanvas) {
         if (e instanceof FocusEvent) {
            FocusEvent fe = (FocusEvent) e;
            // In this mode every FocusEvent returns below, so the refocus bookkeeping that follows
            // is skipped.
            if (!NativeMozillaLibrary.platformFlagThree) {
               if (fe.getID() == FocusEvent.FOCUS_GAINED) {
                  Component c = fe.getComponent();
                  if (c != canvas && c != null && canvas.hasFocus) {
                     // for this resource name the focus loss is skipped when the default path is in use
                     if (BrowserFactory.resourceName.equals(decodeString(""))) {
                        if (NativeMozillaLibrary.useDefaultPath) {
                           return;
                        }

                        canvas.focusLost(null);
                        return;
                     }
                     canvas.focusLost(null);
                  }
               }
               return;
            }

            // Alternate mode: when another component takes focus from the canvas, that component
            // is remembered for a later refocus.
            if (fe.getID() == FocusEvent.FOCUS_GAINED) {
               Component c = fe.getComponent();
               if (c != canvas && c != null && canvas.hasFocus) {
                  pendingRefocus = true;
                  focusedComponent = c;
                  canvas.focusLost(null);
               }
               // If the canvas then receives focus while hasFocus is false and a refocus is
               // pending, focus goes back to the remembered component once and the flag is
               // cleared. Without a pending refocus, the canvas gets focusGained instead.
               if (c == canvas && !canvas.hasFocus) {
                  if (pendingRefocus) {
                     pendingRefocus = false;
                     focusedComponent.requestFocus();
                  } else {
                     canvas.focusGained(null);
                  }
               }
            }
         }

         if (e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) e;
            if (canvas.hasFocus) {
               Component c = me.getComponent();
               // Only presses count, not releases or clicks. Focus is then moved to the pressed
               // component within its window.
               if (c != null && me.getID() == MouseEvent.MOUSE_PRESSED && c != canvas) {
                  canvas.focusLost(null);
                  c.requestFocusInWindow();
               }
            }
         }
      }
   }

   /**
    * Walks up the parent chain from c and returns the first Window found, or c itself if it is a
    * Window. For example, a button inside a panel inside a frame yields the frame. It returns null
    * if c is null, if no ancestor is a Window, or if scratchFlag stops the walk before one is
    * reached.
    */
   public Window GetTopWindowFor(Component c) {
      Window current = null;
      Component next = c;
      while (next != null && !(next instanceof Window)) {
         next = next.getParent();

         if (MozillaBrowserCanvas.scratchFlag != 0) {
            break;
         }
      }

      if (next instanceof Window) {
         current = (Window) next;
      }
      return current;
   }
   /**
    * Weak reference to the canvas, so get() can return null once the canvas has been collected.
    */
   WeakReference canvasRef;
   ControlQueue controlQueue;
   /**
    * Set when another component took focus from the canvas in the alternate mode, and cleared when
    * focus is sent back to focusedComponent.
    */
   boolean pendingRefocus = false;
   Component focusedComponent = null;

    /**
     * XORs each character with one of five key values chosen by its position modulo 5. Applying
     * the method twice to the same text restores the input.
     */
    private static String decodeString( final String src ) {
        String rval;
        char[] p2=src.toCharArray();
        int p2len=p2.length;
        for(int i=0;i<p2len;i++)
        {
            int kkey;
            switch(i%5)
            {
            case 0:
                kkey=0x74;
                break;
            case 1:
                kkey=0x07;
                break;
            case 2:
                kkey=0x51;
                break;
            case 3:
                kkey=0x30;
                break;
            case 4:
                kkey=0x69;
                break;
            default:
            	//the compiler complains about no kkey being initialized
                kkey=0x69;
                break;
            }
            p2[i]^=kkey;
        }
        rval=new String(p2);

       	return rval;
    }   
}
