package com.melralix;

/**
 *  This interface is an extension of IBrowserCanvas, it allows you to
 *  have more control over popup windows than the base IBrowserCanvas
 *
 */
public interface IPopup extends IBrowserCanvas
{

	/**
	 * This method will close a popup that is currently being displayed
	 */
    void close();

}
