/*
 * Requests code 400 with two boolean options encoded as 1 or 0 plus the result holder. It goes
 * natively on the event queue and by canvas message otherwise or when skipFallback is nonzero;
 * null without a native view.
 */
package com.melralix.osx;

class ReturnMethodWithArgsTask extends BrowserTask
{
	public ReturnMethodWithArgsTask(NativeBrowserCanvas canvas, boolean isOnScreenImage, boolean includeScrollBars, boolean inEventQueue)
	{
		super(canvas,inEventQueue);
		
		args[0] = new Integer(isOnScreenImage ? 1 : 0);
		args[1] = new Integer(includeScrollBars ? 1 : 0);
		args[2] = result;
	}

	public boolean task()
	{
		if (canvas.getNativeViewId() != 0)
		{

				if (inEventQueue)
				{
					NativeMozillaLibrary.getReturnMethod(canvas, 400, args);
					if (NativeMozillaLibrary.skipFallback == 0) return false;
						
				}

			canvas.sendMessage(400, args);
		}
		else
			setResult(null);

		return false;
		
	}
	
	/**
	 * Allocated by its initializer before the constructor body fills it, since initializers run
	 * right after the superclass call.
	 */
	Object[] args = new Object[3];
}
