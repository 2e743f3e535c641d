package com.melralix.osx;

class ReturnMethodWithArgsTask extends BrowserTask
{
	public ReturnMethodWithArgsTask(NativeBrowserCanvas canvas, boolean test, boolean include, boolean async)
	{
		super(canvas,async);
		
		args[0] = new Integer(test ? 1 : 0);
		args[1] = new Integer(include ? 1 : 0);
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
	
	Object[] args = new Object[3];
}
