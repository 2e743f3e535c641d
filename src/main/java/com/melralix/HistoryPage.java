package com.melralix;

import java.util.Date;

/**
 * This class is a part of the History class.
 *
 */
public class HistoryPage {
	
	private String url;
	private Date date;
	
	protected HistoryPage() {};

	public HistoryPage(String url) {
		this.url = url;
		date = new Date(System.currentTimeMillis());
	}
	
	/**
	 * Returns whether or not this page's time is newer than pg's time
	 * @param pg
	 * @return boolean
	 */
	public boolean isNewer(HistoryPage pg) {
		if (pg!=null)
			return date.after(pg.date);
		return false;
	}
	
	/**
	 * is this page's url equal to pg's url
	 * @param pg
	 * @return boolean
	 */
	public boolean isSame(HistoryPage pg) {
		if (pg != null)
			return this.url.equals(pg.url);
		return false;
	}
	
	/**
	 * returns true if the urls are the same
	 * @param pg
	 * @return boolean
	 */
	public boolean sameDomain(HistoryPage pg) {
		if (pg != null) {
			return url.compareTo(pg.getURL()) == 0;
		}
		return false;
	}
	
	/**
	 * get the url
	 * @return String
	 */
	public String getURL() {
		if (url == null)
			return new String();
		
		return url;
	}
	
	/**
	 * get the Date
	 */
	public Date getDate() {
		return this.date;
	}
	
	/**
	 * Returns the url and date of the page on one line
	 * @return String
	 */
	public String toString() {
		return (this.getURL() + decodeString("") + this.getDate().toString() + "\n");
	}
	
	// XOR-decodes an obfuscated string literal
	private static String decodeString(String in) {
		char[] chars = in.toCharArray();
		char[] key = {29, ';', 'u', ';', '9' };
		for (int i=0; i<chars.length; i++)
			chars[i] = (char)(chars[i] ^ key[i%key.length]);
			
		return new String(chars);
	}		
}
