/*
 * Runs a script in the browser and hands back its value through the inherited result holder. The
 * script and the holder travel together in one argument array. When inEventQueue is true, the
 * array goes straight to a native call chosen by browser type; otherwise the canvas receives it as
 * message 1050. With no native view, the result is set to null.
 */
package com.melralix.osx;

public class ExecuteScriptWithReturn extends ControlResult {
    String script;

    public ExecuteScriptWithReturn(NativeBrowserCanvas canvas, String script, boolean inEventQueue) {
        super(canvas, inEventQueue);
        this.script = script;
    }

    public boolean task() {
        int skipFallback = NativeMozillaLibrary.skipFallback;
        if(this.canvas.getNativeViewId() != 0L) {
            // The holder itself is passed rather than a value, so a single array carries both the
            // input script and the place for its result.
            Object[] args = new Object[]{this.script, this.result};
            if(this.inEventQueue) {
                // A browser type equal to the decoded name selects the first native call; any
                // other type uses the second native call below.
                if(this.canvas.getBrowserType().equals(decode(""))) {
                    NativeMozillaLibrary.executeScriptWithResult(this.canvas.getNativeHandle(), args);
                    if(skipFallback == 0) {
                        return false;
                    }
                }

                NativeMozillaLibrary.executeScriptWithResultSafari(this.canvas.getNativeHandle(), args);
                if(skipFallback == 0) {
                    return false;
                }
            }

            // Outside the event queue, the work is routed as message 1050 through the canvas
            // instead of a direct native call.
            this.canvas.sendMessage(1050, args);
            return false;
        } else {
            // A null result signals that no script was run because the canvas has no native view.
            this.setResult(null);
            return false;
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for(int i = 0; i < length; ++i) {
            int index = i;
            char c = chars[i];
            byte key;
            switch(i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 35;
            }

            chars[index] = (char)(c ^ key);
        }

        return new String(chars);
    }
}
