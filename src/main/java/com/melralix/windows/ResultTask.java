/*
 * CanvasTask whose outcome passes through a ResultHolder: setResult fills it, and getResult blocks
 * the caller until it is filled.
 */
package com.melralix.windows;

abstract class ResultTask extends CanvasTask
{
	protected ResultHolder result = new ResultHolder();
	
	public ResultTask(NativeBrowserCanvas canvas) 
	{
		super(canvas);
	}
	
	public Object getResult()
	{
		return result.get();
	}
	
	protected void setResult(Object result)
	{
		this.result.set(result);
	}
}
