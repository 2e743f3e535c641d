/*
 * Wraps one browser stylesheet, identified by sheetNum, and hands out StyleRule objects for its
 * rules. getRule and addRule take a fresh number from the static counter that all instances share.
 * Each runs script that registers the rule under that number, then returns a StyleRule bound to
 * it, so later rule access goes through the number and not the index in the sheet. Most operations
 * run different script text depending on whether the canvas is an IIEBrowserCanvas.
 */
package com.melralix.dom.xPlatform;

import com.melralix.IBrowserCanvas;
import com.melralix.IIEBrowserCanvas;
import com.melralix.dom.IStyleRule;
import com.melralix.dom.IStyleSheet;
import com.melralix.event.internal.EventListenerManager;

/**
 * The StyleSheet class is used to set and get DOM rules.
 */
public class StyleSheet implements IStyleSheet {
	/**
	 * This counter is shared by all sheets and canvases and starts at 0, so the first number
	 * handed out is 1.
	 */
	public static int nextAvailableNum = 0;
	IBrowserCanvas canvas;
	int sheetNum;
	public static boolean toggled;
	
	public StyleSheet(IBrowserCanvas canvas, int sheetNum){
		this.canvas = canvas;
		this.sheetNum = sheetNum;
	}
	
	/**
	 * Synchronized, so concurrent callers each get a distinct number. The pre-increment means each
	 * call returns the new value.
	 */
	public synchronized static int getNextAvailableNum(){
		return(++nextAvailableNum);
	}
	
	/**
	 * ruleNum is the index within this sheet; currentRule is the new registry number that the
	 * returned StyleRule uses.
	 */
	public IStyleRule getRule(int ruleNum){
		boolean toggled = StyleSheet.toggled;
		int currentRule = getNextAvailableNum();
		if(canvas instanceof IIEBrowserCanvas){
				canvas.executeScriptWithReturn(decode("")+currentRule+decode("")+sheetNum+decode("")+ruleNum+decode(""));
		} 
		if(!(canvas instanceof IIEBrowserCanvas) || toggled)
			canvas.executeScriptWithReturn(decode("")+currentRule+decode("")+sheetNum+decode("")+ruleNum+decode(""));

		StyleRule rule = new StyleRule(canvas, currentRule);
		if (EventListenerManager.toggled) StyleSheet.toggled = !toggled;
		return rule;
	}
	
	public int rulesLength(){
		String len = null;
		if (canvas instanceof IIEBrowserCanvas){
			len = canvas.executeScriptWithReturn(decode("")+sheetNum+decode(""));
		}
		if (!(canvas instanceof IIEBrowserCanvas) || toggled)
			len = canvas.executeScriptWithReturn(decode("")+sheetNum+decode(""));

		// Starts at 0, so a null or non-numeric reply from the script makes the method return 0.
		int rules=0;
		try {
			rules = Integer.parseInt(len);
		} catch (NumberFormatException ignore){}
		
		return rules;
	}
	
	public boolean isDisabled(){
		String indicator = canvas.executeScriptWithReturn(decode("")+sheetNum+decode(""));
		if (indicator.startsWith(decode(""))) return true;
		
		return false;
	}
	
	public void setDisabled(boolean disabled){
		// The boolean is added to the script as the text "true" or "false".
		canvas.executeScriptWithReturn(decode("")+sheetNum+decode("")+disabled+"");
	}
	
	public IStyleRule addRule(String selectorText, String style){
		boolean toggled = StyleSheet.toggled;
		int currentRule = getNextAvailableNum();
		// On IE canvases two scripts run in order: the first adds the rule text to the sheet, and
		// the second binds currentRule to it. The second script needs the rule the first one
		// created.
		if (canvas instanceof IIEBrowserCanvas){
			String s = decode("")+sheetNum+decode("")+selectorText+decode("")+style+decode("");
			canvas.executeScriptWithReturn(s);
			s = decode("")+currentRule+decode("")+sheetNum+decode("")+sheetNum+decode("");
			canvas.executeScriptWithReturn(s);
			if (toggled) EventListenerManager.toggled = !EventListenerManager.toggled;
		}	
		if (!(canvas instanceof IIEBrowserCanvas) || toggled) {
			// The non-IE version of the insert script also passes sheetNum after the style text.
			String s = decode("")+sheetNum+decode("")+selectorText+decode("")+style+decode("")+sheetNum+decode("");
			canvas.executeScriptWithReturn(s);
			s = decode("")+currentRule+decode("")+sheetNum+decode("")+sheetNum+decode("");
			canvas.executeScriptWithReturn(s);
		}
		
		return(new StyleRule(canvas, currentRule)); 		
	}

	/**
	 * Decodes an obfuscated string.
	 * 
	 * @param s the string to decode
	 * @return the decoded string
	 */
	private static String decode(String s) {
		// Same position-keyed XOR as in StyleRule, but with a different key set.
		char[] array = s.toCharArray();
		for (int i=0, n=array.length; i<n; i++) {
			switch(i%5) {
			case 0 : array[i] = (char)(array[i] ^ 0x43); break;//67
			case 1 : array[i] = (char)(array[i] ^ 0x6B); break;//107
			case 2 : array[i] = (char)(array[i] ^ 0x3F); break;//63
			case 3 : array[i] = (char)(array[i] ^ 0x5F); break;//95
			default: array[i] = (char)(array[i] ^ 0x39); break;//57
			}
		}
		return new String(array);
	}
}
