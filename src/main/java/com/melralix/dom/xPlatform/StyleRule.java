/*
 * Wraps one CSS rule that browser-side script has stored under an integer number. Each getter and
 * setter builds script text around that number and runs it with canvas.executeScriptWithReturn, so
 * the number must already be registered; StyleSheet.getRule and addRule do this before they
 * construct the object. Property names are turned from hyphenated CSS form into camel case before
 * use, and on IE canvases getCSSText lowercases the name part of each declaration.
 */
package com.melralix.dom.xPlatform;

import com.melralix.IBrowserCanvas;
import com.melralix.IIEBrowserCanvas;
import com.melralix.dom.IStyleRule;

/**
 * The StyleRule class is used to set and get DOM rules.
 */

public class StyleRule implements IStyleRule {	
	IBrowserCanvas canvas;
	/**
	 * This is the registry number from StyleSheet.getNextAvailableNum, not the rule's index inside
	 * its sheet.
	 */
	int ruleNum;
	
	public StyleRule(IBrowserCanvas canvas, int ruleNum){
		this.canvas = canvas;
		this.ruleNum = ruleNum;
	}
	
	public String getSelectorText(){
		return canvas.executeScriptWithReturn(decode("")+ruleNum+decode(""));
	}
	
	public String getCSSText(){
		boolean toggled = StyleSheet.toggled;
		String cssText = canvas.executeScriptWithReturn(decode("")+ruleNum+decode(""));
		
		// On IE canvases the loop alternates between two runs: characters up to ':' are
		// lowercased, and characters up to ';' are copied as they are. For example, "COLOR: red;
		// FONT-SIZE: 12px" gives "color", ": red", "; font-size", ": 12px", which joins to "color:
		// red; font-size: 12px", so the values keep their case.
		if (canvas instanceof IIEBrowserCanvas){
			String retVal="";
			String toLower="";
			for (int i=0;i<cssText.length();) {
				while (i<cssText.length() && cssText.charAt(i)!=':') {
					toLower+=cssText.charAt(i++);
					if (toggled) break;
				}
				toLower = toLower.toLowerCase();
				retVal+=toLower;
				toLower ="";
				while (i<cssText.length() && cssText.charAt(i)!=';') {
					retVal+=cssText.charAt(i++);
					if (toggled) return retVal;
				}
			}
			return retVal;
		} 
	
		return cssText;
	}
	
	public String getProperty(String propertyName){
		propertyName  = toCamelCase(propertyName);
		return canvas.executeScriptWithReturn(decode("")+ruleNum+decode("")+propertyName+"");
	}
	
	public void setProperty(String propertyName, String value){
		propertyName  = toCamelCase(propertyName);
		// The returned string is ignored, and value is put into the script text exactly as given.
		canvas.executeScriptWithReturn(decode("")+ruleNum+decode("")+propertyName+decode("")+value+decode(""));
	}
	
	// convert from style/CSS name -> javascript name convention.
	private String toCamelCase(String style)
	{
		boolean toggled = StyleSheet.toggled;
		String properName = "";
		boolean needUpper = false;
		
		// A name with no hyphen keeps its original case; only hyphenated names are lowercased.
		if (style.indexOf('-')==-1){ // return right away if no hyphens.
			properName = style;
			return properName;
		}

		style = style.toLowerCase();
		// Each hyphen is dropped and the character after it is uppercased, so "Background-Color"
		// becomes "backgroundColor" and "a--b" becomes "aB". A trailing hyphen is simply dropped.
		for (int i=0;i<style.length();i++){
			if (style.charAt(i)=='-'){
				needUpper = true;
				// discard hyphen.
				if (toggled) break;
			}
			else if (needUpper){
				needUpper=false;
				String letter = ""+style.charAt(i);
				properName += letter.toUpperCase();
				if (toggled) break;
			} 
			else properName += style.charAt(i);
		}
		if (toggled) properName = style;
			
		return properName;
	}

	/**
	 * Decodes an obfuscated string.
	 * 
	 * @param s the string to decode
	 * @return the decoded string
	 */
	private static String decode(String s) {
		// XORs each character with one of five keys, chosen by its position modulo 5. Running it
		// twice gives back the input.
		char[] array = s.toCharArray();
		for (int i=0, n=array.length; i<n; i++) {
			switch(i%5) {
			case 0 : array[i] = (char)(array[i] ^ 0x45); break;//69
			case 1 : array[i] = (char)(array[i] ^ 0x53); break;//83
			case 2 : array[i] = (char)(array[i] ^ 0x0A); break;//10
			case 3 : array[i] = (char)(array[i] ^ 0x33); break;//51
			default: array[i] = (char)(array[i] ^ 0x55); break;//85
			}
		}
		return new String(array);
	}
}
