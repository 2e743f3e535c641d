/*
 * Fetches a return value under code 1070, natively on the event queue and by canvas message
 * otherwise or when skipFallback is nonzero; null without a native view.
 */
package com.melralix.osx;

class GetReturnValueTask extends BrowserTask
{
	public GetReturnValueTask(NativeBrowserCanvas canvas,boolean inEventQueue)
	{
		super(canvas,inEventQueue);
	}	

	public boolean task()
	{
		if (canvas.getNativeViewId() != 0)
		{

				if (inEventQueue)
				{
					NativeMozillaLibrary.getReturnMethod(canvas, 1070, result);
					if (NativeMozillaLibrary.skipFallback == 0) return false;
				}

			canvas.sendMessage(1070, result);
		}
		else
			setResult(null);

		return false;
	}

}
