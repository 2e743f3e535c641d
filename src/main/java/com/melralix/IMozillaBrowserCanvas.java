package com.melralix;

import com.melralix.event.DragListener;

import java.security.cert.X509Certificate;

/**
 * The interface encapsulates a native browser instance on a platform 
 * agnostic canvas component and offers full control over the browser object. 
 * This interface provides access to browser objects which are only found in 
 * the Mozilla browser type.
 */
public interface IMozillaBrowserCanvas extends IBrowserCanvas{
	/**
	 * Accept all cookies.
	 */ 
	public final static int COOKIE_ACCEPT_ALL                      =        1;
	
	/**
	 * Accept cookies only from the originating server.
	 */ 
	public final static int COOKIE_ACCEPT_FROM_ORIGINATING_SERVER  =        2;
	
	/**
	 * Do not accept any cookies.
	 */ 
	public final static int COOKIE_ACCEPT_NONE                     =        3;
	
	/**
	 * The addDragListener method adds a DragListener object.
	 * 
	 * @param listener          DragListener to add
	 */ 
	public void addDragListener(DragListener listener);
	
	/**
	 * The disableDefaultDropTargetListener method disables the default drop target listener.
	 * 
	 * @param disabledefaultdroplistener disable (true) / enable (false) flag value
	 */
	public void disableDefaultDropTargetListener(boolean disabledefaultdroplistener);
	
	/**
	 * The deleteCertificate method deletes the specified X509Certificate instance.
	 * 
	 * @param cert             the X509Certificate to be deleted
	 */ 
	public void deleteCertificate(X509Certificate cert);
	
	/**
	 * The findInPage method finds the specified text in the loaded page.
	 * It returns true if the text is found otherwise false. 
	 * 
	 * @param  textToFind       the text to be found
	 * @param  ignoreCase       set to true to ignore case while searching
	 * @param  wrapAroundFlag   set to true to enable wraparound searching
	 * @param  backwards        set to true to enable backward search
	 * @param  select           set to true to select the found text
	 */ 
	public boolean findInPage(String textToFind,boolean ignoreCase,boolean wrapAroundFlag,boolean backwards,boolean select);
	
	public boolean findInPage(String textToFind,boolean ignoreCase,boolean wrapAroundFlag,boolean backwards);
	
	/**
	 * The getCertificateByName method returns the X509Certificate instance with 
	 * a given name.
	 */ 
	public X509Certificate getCertificateByName(String name);
	
	/**
	 * The getCertificateNameList method returns the names of the certificates.
	 */ 
	public String[] getCertificateNameList();
	
	/**
	 * The getCertificates method returns an array of X509Certificate 
	 * instances.
	 */ 
	public X509Certificate[] getCertificates();
	
	/**
	 * The importCertificate method imports the supplied X509Certificate.
	 * 
	 * @param  cert                         the X509Certificate to import
	 * @param  allowUseAsSSLServerCert      allow(TRUE) / disallow(FALSE) use as an SSL server
	 */ 
	public void importCertificate(X509Certificate cert,boolean allowUseAsSSLServerCert);
	
	/**
	 * The removeDragListener method removes a DragListener object.
	 * 
	 * @param listener          DragListener to remove
	 */ 
	public void removeDragListener(DragListener listener);
	
	/**
	 * The saveToFile method saves the current page to an HTML file.
	 * 
	 * @param  filename        name of the file where the current page will be saved
	 */ 
	public void saveToFile(String filename);	
	
	/**
	 * The setCertificateTrust method sets the trust flags associated with the 
	 * specified X509Certificate.
	 * 
	 * @param  cert                     the X509Certificate whose trust flags are to be changed
	 * @param  allowUseAsSSLClientCert  allow(TRUE) / disallow(FALSE) use as an SSL Client server
	 */ 
	public void setCertificateTrust(X509Certificate cert,boolean allowUseAsSSLClientCert);
	
	/**
	 * The getMozillaVersion method returns the version of the Mozilla browser.
	 */ 
	public String getMozillaVersion();
	
	/**
	 * The setCookieMode method allows the user to specify how cookies are 
	 * accepted.	
	 *  
	 * @param  acceptMode      COOKIE_ACCEPT_ALL/COOKIE_ACCEPT_FROM_ORIGINATING_SERVER/COOKIE_ACCEPT_NONE
	 */ 
	public void setCookieMode(int acceptMode);
	
	/**
	 * The getCookieMode method returns the current mode under which cookies are 
	 * accepted.
	 */ 
	public int getCookieMode();
	
	/**
	 * This method will set authentication information for proxies
	 * 
	 * @param username of the proxy server
	 * @param password of the proxy server
	 */
	public void setProxyAuthentication(String username, String password);

}
