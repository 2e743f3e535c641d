package com.melralix.osx;

import com.melralix.dom.IElement;
import com.melralix.event.MouseEvent;

/**
 * The task responsible for firing mouse events in the runtime.
 */
class MouseEventTask extends CanvasEventTask {

	protected int eventType;
	protected int x;
	protected int y;
    protected int modifiers;

    IElement element = null;

	/**
	 * Creates a new MouseEventTask.
	 *
	 * @param canvas The canvas that generated the event.
	 * @param eventType The mouse event type.
	 * @param x The x coordinate.
	 * @param y The y coordinate.
	 */
	public MouseEventTask(NativeBrowserCanvas canvas, int eventType, int x, int y, int modifiers) {
		super(canvas);
		this.eventType = eventType;
		this.x = x;
		this.y = y;
        this.modifiers = modifiers;
	}

	/**
	 * Creates a new MouseEventTask.
	 *
	 * @param canvas The canvas that generated the event.
	 * @param eventType The mouse event type.
	 * @param x The x coordinate.
	 * @param y The y coordinate.
	 * @param element The element the event originated on.
	 */
	public MouseEventTask(NativeBrowserCanvas canvas, int eventType, int x, int y, int modifiers, IElement element) {
		super(canvas);
		this.eventType = eventType;
        this.modifiers = modifiers;
		this.element = element;
		this.x = x;
		this.y = y;
	}

	/**
	 * The MouseEvent contained within the task will be propogated
	 * to attached listeners.
	 */
	public void propogate() {

		int skipFallback = NativeMozillaLibrary.skipFallback;

		// with the fallback flag set, each case runs on into the following ones
		mouseUp: {
			mouseDown: {
				switch (eventType) {
					case DOMCLICK: {
						MouseEvent clickEvent = new MouseEvent(canvas,MouseEvent.MOUSE_CLICKED,modifiers,x,y,1);
						clickEvent.setTargetElement(element);

						canvas.fireMouseClick(clickEvent);

						if(skipFallback != 0) {
							break;
						}
						return;
					}
					case DOMDBLCLICK:
						break;
					case DOMMOUSEDOWN:
						break mouseDown;
					case DOMMOUSEUP:
						break mouseUp;
					default:
						System.out.println(decrypt(""));
						return;
				}

				MouseEvent doubleClickEvent = new MouseEvent(canvas,MouseEvent.MOUSE_CLICKED,modifiers,x,y,2);
				doubleClickEvent.setTargetElement(element);
				canvas.fireMouseDoubleClick(doubleClickEvent);

				if(skipFallback == 0) {
					return;
				}
			}

			MouseEvent downEvent = new MouseEvent(canvas,MouseEvent.MOUSE_PRESSED,modifiers,x,y,1);
			downEvent.setTargetElement(element);
			canvas.fireMouseDown(downEvent);

			if(skipFallback == 0) {
				return;
			}
		}

		MouseEvent upEvent = new MouseEvent(canvas,MouseEvent.MOUSE_RELEASED,modifiers,x,y,1);
		upEvent.setTargetElement(element);
		canvas.fireMouseUp(upEvent);

		if(skipFallback == 0) {
			return;
		}

		System.out.println(decrypt(""));
    }

	public final static int DOMCLICK = 1;
	public final static int DOMDBLCLICK = 2;
	public final static int DOMMOUSEDOWN = 3;
	public final static int DOMMOUSEUP = 4;
	public final static int DOMMOUSEMOVE = 7;

	private static String decrypt(String str) {
		char[] chrs = str.toCharArray();
		int l = chrs.length;
		for (int i = 0; i < l; i++) {
			chrs[i] ^= "\u0001q\u000cB\u001d".toCharArray()[i % 5];
		}
		return new String(chrs);
	}
}
