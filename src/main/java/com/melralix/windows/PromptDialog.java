package com.melralix.windows;

import com.melralix.event.PromptEvent;

public class PromptDialog extends BrowserEventTask
{
	protected ResultHolder result;
	protected PromptEvent e;
	protected int dlgType;

	public PromptDialog(NativeBrowserCanvas canvas, int type)
	{
		super(canvas);
		e = new PromptEvent(canvas, type);
		result = new ResultHolder(); 
	}
	
	public void propogate()
	{
		boolean bResult = canvas.promptOnPromptDialogPropogator(e);
		
		//pass back the correct result based on the buttons clicked
		setResult(new Integer(bResult?1:0));
	}
	
	public Object getResult()
	{
		Object gotResult = result.get();
		
		//help the GC, outgoing is now invalid.
		result = null;
		
		return gotResult;
	}
	
	protected void setResult(Object result)
	{
		this.result.set(result);
	}

}
