package com.melralix.osx;

/**
 * Runs one DOM call of com.melralix.dom.osx (document 10001-10043, element
 * 10201-10233, range 10401-10415) against the native view. The native gets
 * {Integer pointer, the arguments..., ResultHolder} and answers through
 * NativeMozillaLibrary.set...Result. Called from the AWT event thread (inEventQueue),
 * the native is called directly; otherwise the native view gets the call as a
 * message. Without a native view the result is null.
 */
public class GetDomDoc extends BrowserTask {

    int pointer;
    int code;
    Object[] arguments;

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas canvas, int pointer, int code) {
        this(inEventQueue, canvas, pointer, code, new Object[0]);
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas canvas, int pointer, int code, String string1) {
        this(inEventQueue, canvas, pointer, code, new Object[] {string1});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas canvas, int pointer, int code, String string1, String string2) {
        this(inEventQueue, canvas, pointer, code, new Object[] {string1, string2});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas canvas, int pointer, int code, long long1, long long2) {
        this(inEventQueue, canvas, pointer, code, new Object[] {Long.valueOf(long1), Long.valueOf(long2)});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas canvas, int pointer, int code, int int1) {
        this(inEventQueue, canvas, pointer, code, new Object[] {Integer.valueOf(int1)});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas canvas, int pointer, int code, int int1, int int2) {
        this(inEventQueue, canvas, pointer, code, new Object[] {Integer.valueOf(int1), Integer.valueOf(int2)});
    }

    public GetDomDoc(boolean inEventQueue, NativeBrowserCanvas canvas, int pointer, int code, boolean flag) {
        this(inEventQueue, canvas, pointer, code, new Object[] {Integer.valueOf(flag ? 1 : 0)});
    }

    private GetDomDoc(boolean inEventQueue, NativeBrowserCanvas canvas, int pointer, int code, Object[] arguments) {
        super(canvas, inEventQueue);
        this.pointer = pointer;
        this.code = code;
        this.arguments = arguments;
    }

    public boolean task() {
        if (canvas.getNativeViewId() != 0) {
            Object[] args = new Object[arguments.length + 2];
            args[0] = Integer.valueOf(pointer);
            System.arraycopy(arguments, 0, args, 1, arguments.length);
            args[args.length - 1] = result;
            if (inEventQueue) {
                NativeMozillaLibrary.getDomMethod(canvas, code, args);
            } else {
                canvas.sendMessage(code, args);
            }
        } else {
            setResult(null);
        }
        return false;
    }
}
