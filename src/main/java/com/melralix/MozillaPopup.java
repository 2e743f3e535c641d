/*
 * Wraps a browser canvas as a popup or dialog. The one-argument constructor places the canvas
 * alone in its own Frame. The two-argument constructor marks it embedded, and close, resizePopup
 * and showWindow then leave any window untouched. After construction, initPopup or initDialog runs
 * a task that creates the native browser and stores its result in mozptr. resizePopup and
 * showWindow size the frame and canvas, and the sized and shown flags make the default size and
 * the show step happen only once.
 */
package com.melralix;

import java.awt.Frame;
import java.awt.GridLayout;

public class MozillaPopup extends MozillaBrowserCanvas implements IPopup {
  protected Frame window;
  private boolean sized;
  private boolean shown;
  private boolean embedded;
  private boolean dialog;
  /**
   * Set by NativeMozillaLibrary.onBrowserDestruction just before it calls close, so close does not
   * finalize a canvas whose native side is already being torn down.
   */
  boolean destroyed;

  MozillaPopup(ControlQueue cq, int onScreen) {
    super(cq);
    embedded = true;
    destroyed = false;
  }

  MozillaPopup(ControlQueue cq) {
    super(cq);
    boolean popupSized = NativeMozillaLibrary.popupSized;
    embedded = false;
    sized = false;
    destroyed = false;

    window = new Frame();
    window.setLayout(new GridLayout(1, 1));
    window.addWindowListener(new b(this));

    String test = com.melralix.MozillaPopup.decode("");
    this.window.add(this, test);

    window.show();

    shown = false;

    addBrowserListener(new bm(this));

    // Inverts the shared popupSized flag, read before this construction began, whenever
    // MozillaBrowserCanvas.a is nonzero; onWindowResize uses that flag to decide whether the
    // canvas is resized again after resizePopup.
    if (MozillaBrowserCanvas.a != 0) NativeMozillaLibrary.popupSized = !popupSized;
  }

  void initPopup() {
    firstTime = false;
    o t = new o(this, true, false);
    t.task();
    mozptr = (Integer) t.getResult();
    firstTime = false;
  }

  void initDialog() {
    dialog = true;
    firstTime = false;
    o t = new o(this, true, true);
    t.task();
    mozptr = (Integer) t.getResult();
    firstTime = false;
  }

  public void close() {
    if (!embedded) {
      try {
        if (!destroyed) {
          finalize();
        }
      } catch (Throwable t) {}
      window.setVisible(false);
      window.dispose();
    }
  }

  public boolean isPopup() {
    return true;
  }

  public boolean isDialog() {
    return dialog;
  }

  void resizePopup(int width, int height) {
    if (!embedded) {
      // The frame is 16 wider and 24 taller than the canvas, so a 400x300 request gives a 416x324
      // frame; marking sized before showWindow stops it from applying its 640x480 default, and the
      // frame size is applied once more after showing.
      window.setSize(width + 16, height + 24);
      setSize(width, height);
      sized = true;
      showWindow();
      window.setSize(width + 16, height + 24);
    }
  }

  void showWindow() {
    // The 640x480 default applies only when no resizePopup call has set a size before the first
    // show.
    if (!sized) {
      window.setSize(640, 480);
      setSize(640, 480);
      sized = true;
    }
    if (!shown) {
      window.show();
      window.setVisible(true);
      shown = true;
    }
    window.requestFocus();
  }

   /**
    * XORs each char with one of five key values picked by index mod 5, so index 7 uses the
    * remainder-2 value; applying it twice returns the input.
    */
   private static String decode(String param) {
 char[] tmp = param.toCharArray();
 for (int i = 0, size = tmp.length; i < size; i++) {
  int value = 0;
   switch (i % 5) {
  case 0: value = 0x64; break;
  case 1: value = 0x7b; break;
  case 2: value = 0x30; break;
  case 3: value = 0x35; break;
  default: value = 0x77; break;
  }// end switch
  tmp[i] ^= value;
 }// end for
 return new String(tmp);
}
}
