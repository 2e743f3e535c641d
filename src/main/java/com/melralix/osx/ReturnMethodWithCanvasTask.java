/*
 * Requests code 1080 for the second constructor argument's canvas, natively on the event queue and
 * by canvas message otherwise or when skipFallback is nonzero; empty string without a native view.
 */
package com.melralix.osx;

class ReturnMethodWithCanvasTask extends BrowserTask
{
private final NativeBrowserCanvas ownerCanvas;
	ReturnMethodWithCanvasTask(NativeBrowserCanvas ownerCanvas, NativeBrowserCanvas canvas, boolean inEventQueue)
	{
		super(canvas,inEventQueue);
		this.ownerCanvas = ownerCanvas;
		
	}	
	
	public boolean task()
	{
		if (canvas.getNativeViewId() != 0)
		{


				if (inEventQueue)
				{
					NativeMozillaLibrary.getReturnMethod(canvas, 1080, result);
					if (NativeMozillaLibrary.skipFallback == 0) return false;
						
				}

			canvas.sendMessage(1080, result);
		}
		else
			setResult("");


		return false;
	}	

}
