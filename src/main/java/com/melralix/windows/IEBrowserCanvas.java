/*
 * Adds browser commands to NativeBrowserCanvas. Editing and dialog actions go through execCommand
 * with a command id. Cache, JavaScript, selection, margin and orientation settings go through
 * setPrefProperty under decoded keys. Print orientation is held until flushPrintOrientation marks
 * the canvas ready.
 */
package com.melralix.windows;

import com.melralix.IIEBrowserCanvas;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 * IE specific methods go here.
 */
public class IEBrowserCanvas extends NativeBrowserCanvas implements IIEBrowserCanvas
{

	public IEBrowserCanvas()
	{
		super(decode(""));
	}

	public IEBrowserCanvas(int controlID)
	{
		super(decode(""), controlID);
	}

	/**
	 * The reload type is ignored; every call does a plain refresh.
	 */
	public void reload(int type)
	{
		refresh();
	}

	public void showFindDialog()
	{
		execCommand(32, CMDOPT_DODEFAULT); //OLECMDID_FIND
	}

	public void pageSetup()
	{
		execCommand(8, CMDOPT_DODEFAULT); //OLECMDID_PAGESETUP
	}

	public void undo()
	{
		execCommand(15, CMDOPT_DODEFAULT); //OLECMDID_UNDO
	}

	public void redo()
	{
		execCommand(16, CMDOPT_DODEFAULT); //OLECMDID_REDO
	}

	public void clearSelection()
	{
		execCommand(18, CMDOPT_DODEFAULT); //OLECMDID_CLEARSELECTION
	}

	public void delete()
	{
		execCommand(33, CMDOPT_DODEFAULT); //OLECMDID_DELETE
	}


	/**
	 * Highlights the selected text in the given colour via script.
	 */
	public void highlightSelectedText(Color rgb)
	{
		String colString = Integer.toHexString(rgb.getRGB());

		// drop the alpha component
		if(colString.length() > 6)
		{
			// For an opaque colour alpha is FF, so red gives ffff0000; dropping two characters
			// leaves ff0000, later uppercased to FF0000.
			colString = colString.substring(2, colString.length());
		}

		String fontString = "" + colString.toUpperCase();


		String res = decode("");

		// Two scripts run in order: a fixed one, then one built around the hex colour.
		executeScript(res);

		res  = decode("") + fontString + decode("");

		executeScript(res);

	}

	/**
	 * Disables the browser cache.
	 */
	public void disableCache()
	{
		enableCache = false;
		setPrefProperty(decode(""), false);
	}


	/**
	 * Enables the browser cache.
	 */
	public void enableCache()
	{
		enableCache = true;
		setPrefProperty(decode(""), true);
	}

	/**
	 * Returns true when the cache has been disabled.
	 */
	public boolean isCacheDisabled()
	{
		// Reflects the last enable or disable call on this object, not a value read from the
		// browser.
		return (!enableCache);
	}

   /**
	 * Enables/Disables Javascript
	 */

  public void setJavascriptEnabled(boolean enabled)
  {

		javaScriptEnabled = enabled;
		setPrefProperty(decode(""), enabled);

  }

	public void setPrintMargins(String top, String right, String bottom, String left)
	{
		// Applied in the order top, bottom, left, right, which differs from the parameter order.
		setPrefProperty(decode(""), top);
		setPrefProperty(decode(""), bottom);
		setPrefProperty(decode(""), left);
		setPrefProperty(decode(""), right);
	}

	/**
	 * Opens the given URL in the system browser, depending on the operating system.
	 */
	public void spawnSystemBrowser(String urlToSpawn)
	{
		String osName = null;
		try
		{
			// Nothing is launched when the property is missing or its prefix does not match; the
			// second prefix test picks between two commands.
			osName = System.getProperty(decode(""));
			if ((osName != null) && (osName.startsWith(decode(""))))
			{
				String[] cmd;
				if (!osName.startsWith(decode("")) && !osName.startsWith(decode("")))
				{
				  cmd = commandWithArgument(decode(""), urlToSpawn);
				}
				else
				{
				  cmd = commandWithArgument(decode(""), urlToSpawn);
				}
				// Exceptions from the lookup or the launch are caught and dropped, so the call
				// returns normally either way.
				Runtime.getRuntime().exec(cmd);
			}
		}
		catch (Exception ex)
		{
		}
	}


	/**
	 * Splits the command on whitespace and appends the argument as one extra element, keeping
	 * spaces inside it; a two-word command gives a three-element array.
	 */
	private static String[] commandWithArgument(String command, String argument)
	{
		StringTokenizer tokens = new StringTokenizer(command);
		String[] cmdArray = new String[tokens.countTokens() + 1];
		for (int i = 0; tokens.hasMoreTokens(); i++)
		{
			cmdArray[i] = tokens.nextToken();
		}
		cmdArray[cmdArray.length - 1] = argument;
		return cmdArray;
	}

	public void disableSelection(boolean disableSelection)
	{
		setPrefProperty(decode(""), disableSelection);
	}

	// store the orientation until the canvas is ready and flush immediately if afterwards
	int printPageOrientation = 0;
	boolean orientationPending = false;
	boolean canvasReady = false;
	public void setPrintPageOrientation(int orientation)
	{
		printPageOrientation = orientation;
		// Once ready the value is applied at once; if m_depthCounter is nonzero it is also marked
		// pending, so the next flush applies it again.
		if(canvasReady) {
			setPrefProperty(decode(""),printPageOrientation);
			if(NativeBrowserCanvas.m_depthCounter == 0) return;
		}
		orientationPending = true;
	}

	/**
	 * Marks the canvas ready and applies any orientation set earlier, clearing the pending flag
	 * before the call.
	 */
	void flushPrintOrientation()
	{
		canvasReady = true;
		// also flush immediately if necessary
		if(orientationPending) {
			orientationPending = false;
			setPrefProperty(decode(""),printPageOrientation);
		}
	}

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
					baseVal = 22;
					break;
				case 1:
					baseVal = 88;
					break;
				case 2:
					baseVal = 120;
					break;
				case 3:
					baseVal = 26;
					break;
				default:
					baseVal = 71;
					break;
			}

			chars[i] = (char)(chars[i] ^ baseVal);
		}

		return new String(chars);
	}
}
