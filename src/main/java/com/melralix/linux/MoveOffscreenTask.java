/*
 * Task that moves the browser widget to the offscreen window when its pointer is nonzero; in both
 * branches it sets the result of decode and returns false.
 */
package com.melralix.linux;

/**
 * Move a webbrowser widget to the offscreen window.
 */
class MoveOffscreenTask extends ResultTask
{

  public MoveOffscreenTask(MozillaBrowserCanvas canvas)
  {
    super(canvas);
  }

  public boolean task(TaskState ts)
  {
    if(canvas.getPointer2() != 0)
    {
      NativeMozillaLibrary.moveToOffscreen(canvas.getPointer2());
      setResult(decode(""));
    }
    else
    {
      setResult(decode(""));
    }
    return false;
  }
  
  // XOR-decodes an obfuscated string literal
  private static String decode(String s)
  {
    char[] string = s.toCharArray();
    for(int i = 0; i< string.length;++i)
    {
      char c = string[i];
      // Each character is XORed with one of five constants chosen by its index mod 5, so the key
      // repeats every five characters; index 7 gives 7 % 5 = 2 and uses 32, and applying the
      // method twice returns the input.
      switch(i % 5)
      {
        case 0:
          c ^= 61;
          
          break;
        case 1:
          c ^= 81;
          break;
        case 2:
          c ^= 32;
          break;
        case 3:
          c ^= 63;
          
          break;
        default:
          c ^= 46;
          break;
        
      }
      string[i] = c;
    }
    return new String(string);
  }
}
