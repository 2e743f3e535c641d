/*
 * A style sheet of indexed rules that can be disabled, and that builds new rules from a selector
 * and style text.
 */
package com.melralix.dom;

public interface IStyleSheet
{
	public IStyleRule getRule(int ruleNum);

	public int rulesLength();

	public boolean isDisabled();

	public void setDisabled(boolean disabled);

	public IStyleRule addRule(String selectorText, String style);
}
