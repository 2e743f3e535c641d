/*
 * One style rule: its selector, its CSS text, and reading and writing of single properties.
 */
package com.melralix.dom;

public interface IStyleRule
{
	public String getSelectorText();

	public String getCSSText();

	public String getProperty(String propertyName);

	public void setProperty(String propertyName, String value);
}
