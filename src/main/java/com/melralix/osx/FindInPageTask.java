/*
 * Runs a find-in-page search on a canvas's native view, passing the text, packed option flags and
 * the task's result holder. On the event queue it calls native search functions directly.
 * Otherwise, or when NativeMozillaLibrary.skipFallback is nonzero, it sends message 1030 to the
 * canvas.
 */
package com.melralix.osx;

class FindInPageTask extends BrowserTask
{
	public FindInPageTask(NativeBrowserCanvas canvas, boolean inEventQueue, String text, boolean matchCase, boolean wrapAround, boolean backwards)
	{
		super(canvas,inEventQueue);

		this.text = text;
		this.matchCase = matchCase;
		this.wrapAround = wrapAround;
		this.backwards = backwards;
		this.highlight = false;
	}
	
	public FindInPageTask(NativeBrowserCanvas canvas, boolean inEventQueue, String text, boolean matchCase, boolean wrapAround, boolean backward, boolean highlightAll)
	{
		super(canvas,inEventQueue);
		
		this.text = text;
		this.matchCase = matchCase;
		this.wrapAround = wrapAround;
		this.backwards = backward;
		this.highlight = highlightAll;
	}

	public boolean task()
	{
		
		// Read once, so every check in this run sees the same value even if the static field
		// changes meanwhile.
		int skipFallback = NativeMozillaLibrary.skipFallback;


		// Without a native view no search runs and the result is set to zero.
		if (canvas.getNativeViewId() != 0)
		{
			args[0] = result;
			args[1] = text;
			// search options packed as bit flags
			int searchFlags = 0;
			// Each option adds a distinct power of two, so the sum acts as a bitwise OR; match
			// case plus backwards gives 1 + 4 = 5.
			if (matchCase) searchFlags += 1;
			if (wrapAround) searchFlags += 2;
			if (backwards) searchFlags += 4;
			if (highlight) searchFlags += 8;
			args[2] = new Integer(searchFlags);
			
			if (inEventQueue)
			{
				if (canvas.getBrowserType().equals(decode("")))
				{
					NativeMozillaLibrary.findInPageSafari(canvas.getNativeHandle(), args);
					if (skipFallback == 0) return false;
						
				}

				NativeMozillaLibrary.findInPage(canvas.getNativeHandle(), args);
				if (skipFallback == 0) return false;
			}

			canvas.sendMessage(1030, args);
		}
		else
			setResult(new Integer(0));
			
		return false;
	}
	
	String text;
	boolean matchCase;
	boolean wrapAround;
	boolean backwards;
	boolean highlight;
	/**
	 * One array per task, refilled on each run: result holder, search text, flags.
	 */
	Object[] args = new Object[3];



	/**
	 * XORs each character with one of five key values picked by its index mod 5; calling it twice
	 * restores the input.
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
					baseVal = 97;
					break;
				case 1:
					baseVal = 89;
					break;
				case 2:
					baseVal = 11;
					break;
				case 3:
					baseVal = 96;
					break;
				default:
					baseVal = 102;
					break;
			}

			chars[i] = (char)(chars[i] ^ baseVal);
		}

		return new String(chars);
	}
}
