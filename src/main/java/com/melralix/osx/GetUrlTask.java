/*
 * Fetches the current URL into the task's result, which is an empty string without a native view.
 * On the event queue, a browser type equal to a decoded constant first triggers getUrl, and then
 * getUrlSafari runs. Either call ends the task when skipFallback is zero. Otherwise the canvas is
 * sent message 1000.
 */
package com.melralix.osx;

class GetUrlTask extends BrowserTask
{
	public GetUrlTask(NativeBrowserCanvas canvas, boolean inEventQueue)
	{
		super(canvas,inEventQueue);
	}

	public boolean task()
	{
		
		int skipFallback = NativeMozillaLibrary.skipFallback;
		
		if (canvas.getNativeViewId() != 0)
		{

			if (inEventQueue)
			{
				if (canvas.getBrowserType().equals(decode("")))
				{
					NativeMozillaLibrary.getUrl(canvas.getNativeHandle(), result);
					if (skipFallback == 0) return false;
						
				}

				NativeMozillaLibrary.getUrlSafari(canvas.getNativeHandle(), result);
				if (skipFallback == 0) return false;
			}

			canvas.sendMessage(1000, result);
		}
		else
			setResult("");

		return false;
	}


	/**
	 * Each character is XORed with a key value selected by its index mod 5, cycling through five
	 * values.
	 */
	private static String decode(String encodedString)
	{
		final char[] chars = encodedString.toCharArray();
		final int numChars = chars.length;

		for (int ii = 0; ii < numChars; ii++)
		{
			final int i = ii;

			int switchVal = ii % 5;

			int baseVal;
			switch (switchVal)
			{
				case 0:
					baseVal = 126;
					break;
				case 1:
					baseVal = 95;
					break;
				case 2:
					baseVal = 4;
					break;
				case 3:
					baseVal = 110;
					break;
				default:
					baseVal = 23;
					break;
			}

			chars[i] = (char)(chars[i] ^ baseVal);
		}

		return new String(chars);
	}

	


}
