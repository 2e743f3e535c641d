/*
 * Task holding one AWT key event's type, code, modifiers, time and character, forwarded to the
 * native browser widget when the task runs.
 */
package com.melralix.linux;

import java.awt.event.KeyEvent;

/**
 * Sends keys to the embedded browser.
 */
class KeyEventTask extends BrowserTask
{
  protected int eventType;
  protected int modifiers;
  protected int keyCode;
  protected char keyChar;
  protected long when;
  
  public KeyEventTask(MozillaBrowserCanvas canvas, int type, int code,
    int mod, long when, char ch)
  {
    super(canvas);
    this.eventType = type;
    this.modifiers = mod;
    this.when = when;
    this.keyCode = code;
    this.keyChar = ch;
  }

  public boolean task(TaskState ts)
  {
    // Backspace and Enter have their character replaced with fixed values before forwarding; a
    // nonzero scratchFlag gives Backspace the same value as Enter, and other keys keep the
    // character AWT supplied.
    switch(keyCode)
    {
      case KeyEvent.VK_BACK_SPACE:
        keyChar = '\uff08';
        if(MozillaBrowserCanvas.scratchFlag != 0)
          keyChar = '\uff8d';
        break;
      case KeyEvent.VK_ENTER:
        keyChar = '\uff8d';
        break;
      default:
        break;
    }
    NativeMozillaLibrary.forwardKeyEvent(canvas.getPointer2(), eventType, 
      keyChar, when, modifiers);
    return false;
  }
}
