/*
 * Fetches the page title into the task's result, which is an empty string when there is no native
 * view. On the event queue, a browser type equal to a decoded constant first calls getTitle, and
 * then getTitleSafari runs. Either call ends the task when skipFallback is zero. Off the queue, or
 * when fallback is not skipped, the canvas gets message 1040.
 */
package com.melralix.osx;

class GetTitleTask extends BrowserTask
{
	public GetTitleTask(NativeBrowserCanvas canvas, boolean inEventQueue)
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
					NativeMozillaLibrary.getTitle(canvas.getNativeHandle(), result);
					if (skipFallback == 0) return false;
						
				}

				NativeMozillaLibrary.getTitleSafari(canvas.getNativeHandle(), result);
				if (skipFallback == 0) return false;
			}

			canvas.sendMessage(1040, result);
		}
		else
			setResult("");

		return false;
	}

	/**
	 * XORs each character with one of five key values chosen by index mod 5, so the same call also
	 * reverses itself.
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
					baseVal = 16;
					break;
				case 1:
					baseVal = 68;
					break;
				case 2:
					baseVal = 107;
					break;
				case 3:
					baseVal = 14;
					break;
				default:
					baseVal = 56;
					break;
			}

			chars[i] = (char)(chars[i] ^ baseVal);
		}

		return new String(chars);
	}

}
