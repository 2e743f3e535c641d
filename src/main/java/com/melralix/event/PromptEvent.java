package com.melralix.event;

import java.util.EventObject;

/**
 * Allow API developer to be notified when either a save file dialog box is 
 * about to spawn, or when a javascript dialog (i.e. Alert or Confirm) 
 * is about to be spawned.
 */
public class PromptEvent extends EventObject {

	/**
	 * Indicates that an Alert dialog will spawn.
	 */
	public static final int AllowAlert = 0;
	
	/**
	 * Indicates that an Alert dialog with a check box will spawn.
	 */
	public static final int AlertCheck = 1;
	
	/**
     * Indicates that a confirmation dialog will spawn.
     */
	public static final int AllowConfirm = 2;
   
	/**
    * Indicates that a confirmation dialog with a check box will spawn.
    */
	public static final int AllowConfirmCheck = 3;

	/**
     * Indicates that a confirmation dialog will spawn.
     */
	public static final int AllowConfirmEx = 4;

	/**
     * Indicates that a password prompt will spawn.
     */
	public static final int AllowPromptPassword = 5;

	/**
     * Indicates that a user name and password prompt will spawn.
     */
	public static final int AllowPromptUsernameAndPassword = 6;
	
	/**
     * Indicates that a prompt will spawn.
     */
	public static final int AllowPrompt = 7;
    
    /**
     * Indicates that a dialog for downloading a file will spawn.
     */
	public static final int AllowUnknownFileType = 8;
	
	/**
	 * Indicates that a dialog for downloading a file will spawn.
	 */
	public static final int AllowPromptSaveToDisk = 8;

	/**
     * Indicates that a dialog has been closed because the 
     * user pressed the 'Ok' button on the dialog.
     * 
     *  @see com.melralix.event.PromptEvent#getButtonResult()
     *  @see com.melralix.event.PromptEvent#setButtonResult(
     *  int)
     */
	
	public static final int BUTTON_OK = 1;
	
	/**
     * Indicates that a dialog has been closed because the 
     * user pressed the 'Cancel' button on the dialog.
     * 
     *  @see com.melralix.event.PromptEvent#getButtonResult()
     *  @see com.melralix.event.PromptEvent#setButtonResult(
     *  int)
     */
	public static final int BUTTON_CANCEL = 2;
	
	/**
     * Indicates that a dialog has been closed because the 
     * user pressed the 'Yes' button on the dialog.
     * 
     *  @see #getButtonResult()
     *  @see #setButtonResult(int)
     */
	public static final int BUTTON_YES = 3;

	/**
     * Indicates that a dialog has been closed because the 
     * user pressed the 'No' button on the dialog.
     * 
     *  @see #getButtonResult()
     *  @see #setButtonResult(int)
     */
	public static final int BUTTON_NO = 4;

	protected int DialogType=0;
	protected boolean result=false;
	protected String userName,password;
	protected String strDialogTitle;
	protected boolean bCheckValue=false;
	protected String strDialogText;
	protected String filename="";
	protected int iResult=0;

	/**
     * Call this method if you wish not to allow, or block, the prompt/alert dialog 
     * identified by the DialogType.
     */
	public void blockPromptDialog() {
		result=true;
		if(iResult==0) {
			iResult=BUTTON_OK;
		}
	}

	/**
     * Returns whether a prompt/alert dialog is blocked or not.
     */
	public boolean getBlockPromptDialog() {
		return(result);
	}

	/**
     * Constructs a PromptEvent object.
     * 
     * @param source the canvas generating this event
     * @param DialogType the type of prompt/alert dialog prompted to the end user
     */
	
	public PromptEvent(Object source,int DialogType) {
		super(source);
		this.DialogType=DialogType;
	}
	
	/**
     * Constructs a PromptEvent object.
     * 
     * @param source the canvas generating this event
     */
	
	public PromptEvent(Object source,int DialogType,String strDialogTitle,String strDialogText) {
		this(source,DialogType);
		this.strDialogTitle=strDialogTitle;
		this.strDialogText=strDialogText;
	}
	
	
	/**
     * You can use this method to determine the type of dialog being used such as 
     * Alert, Confirm, Prompt, SaveToDisk, etc.
     * 
     * @return Returns the dialog type as an integer.
     * @see #AllowAlert
     * @see #AllowConfirm
     * @see #AllowPrompt
     * @see #AllowPromptPassword
     * @see #AllowPromptSaveToDisk
     * @see #AllowPromptUsernameAndPassword
     * @see #AlertCheck
     * @see #AllowConfirmCheck
     * @see #AllowConfirmEx
     */
	
	public int getDialogType() {
		return(DialogType);
	}

	/**
     * You can use this method to set the type of dialog being delivered.
     * 
     * @param DialogType the dialog type as an integer.
     * @see #AllowAlert
     * @see #AllowConfirm
     * @see #AllowPrompt
     * @see #AllowPromptPassword
     * @see #AllowPromptSaveToDisk
     * @see #AllowPromptUsernameAndPassword
     * @see #AlertCheck
     * @see #AllowConfirmCheck
     * @see #AllowConfirmEx
     */
	
	public void setDialogType(int DialogType) {
		this.DialogType=DialogType;
	}

	/**
     * Returns the password for an AllowPromptPassword or 
     * AllowPromptUsernameAndPassword dialog box.
     *  
     * @return password supplied in a Prompt Password dialog.
     */
	
	public String getPassword(){
		return(password);
	}
	
	/**
     * Returns the user name for an AllowPromptPassword or 
     * AllowPromptUsernameAndPassword dialog box.
     *  
     * @return user name supplied in a Prompt Password dialog.
     */
	
	public String getUserName(){
		return(userName);
	}

	/**
     * You could call this method if you wish to specify a password for 
     * the password parameter in an AllowPromptPassword or 
     * AllowPromptUsernameAndPassword dialog box.
     *  
     * @param password
     */
	
	public void setPassword(String password) {
		this.password=password;
	}

	/**
     * You could call this method if you wish to specify a user name for 
     * the userName parameter in an AllowPromptPassword or 
     * AllowPromptUsernameAndPassword dialog box.
     *  
     * @param userName
     */
	
	public void setUserName(String userName){
		this.userName=userName;
	}
	
	/**
     * Gets the dialog title.
     * 
     * @return String
     * The title of the dialog
     * @see com.melralix.event.PromptEvent#getDialogType()
     */
	
	public String getDialogTitle() {
		return(strDialogTitle);
	}
	
	/**
     * Gets the dialog text.
     * 
     * @return String
     * The text of the dialog such as File Name, or the prompt message
     * @see com.melralix.event.PromptEvent#getDialogType()
     */
	
	public String getDialogText() {
		if(DialogType==AllowUnknownFileType)return(decode("")+strDialogText);
		return(strDialogText);
	}
	
	/**
     * Returns whether a dialog was checked.
     * 
     * @return boolean
     */
	
	public boolean getCheckValue() {
		return(bCheckValue);
	}
	
	/**
     * Indicates whether a dialog was checked.
     */
	
	public void setCheckValue(boolean bCheckValue) {
		this.bCheckValue=bCheckValue;
	}
	
	/**
     * Returns an integer indicating which button the user clicked on in the 
     * Confirm dialog.
     * 
     * @return int - Result of which text button was pressed (i.e. Cancel, Ok).
     * @see com.melralix.event.PromptEvent#BUTTON_CANCEL
     * @see com.melralix.event.PromptEvent#BUTTON_OK
     * @see com.melralix.event.PromptEvent#BUTTON_NO
     * @see com.melralix.event.PromptEvent#BUTTON_YES
     */
	public int getButtonResult() {
		return(iResult);
	}
	
	/**
     * indicates which button on a Confirm dialog to use.
     * 
     * @param iResultCode
     * @see com.melralix.event.PromptEvent#BUTTON_CANCEL
     * @see com.melralix.event.PromptEvent#BUTTON_OK
     * @see com.melralix.event.PromptEvent#BUTTON_NO
     * @see com.melralix.event.PromptEvent#BUTTON_YES
     */
	
	public void setButtonResult(int iResultCode) {
		iResult=iResultCode;
	}
	
	/**
     * Returns the URL string of the file to be downloaded by a 
     * file download dialog.
     * 
     * @see com.melralix.event.PromptEvent#getDialogType()
     * @see com.melralix.event.PromptEvent#setFileName(
     * String)
     * @return String the URL string of the file to be downloaded, or null
     * if this is not a file download dialog.
     */
	
	public String getFileURL() {
		if(DialogType==AllowUnknownFileType){
			return(strDialogText);
		}
		return(null);
	}
	
	/**
     * Returns the name of the file to be downloaded by a 
     * file download dialog.
     * 
     * @see com.melralix.event.PromptEvent#getDialogType()
     * @see com.melralix.event.PromptEvent#setFileName(
     * String)
     * @return String the name of the file to be downloaded.
     */
	public String getFileName() {
		return(filename);
	}
	
	/**
     * Specifies the name of the file to be downloaded by a 
     * file download dialog.  This can be used if you wish to override
     * the filename provided by the file download dialog.
     * 
     * @see com.melralix.event.PromptEvent#getDialogType()
     * @see com.melralix.event.PromptEvent#getFileName()
     * @param filename the name of the file to save as.
     */
	public void setFileName(String filename) {
		this.filename=filename;
	}

	/**
	 * Decodes an obfuscated string.
	 * 
	 * @param s the string to decode
	 * @return the decoded string
	 */
	private static String decode(String s) {
		char[] array = s.toCharArray();
		for (int i=0, n=array.length; i<n; i++) {
			switch(i%5) {
			case 0 : array[i] = (char)(array[i] ^ 0x23); break;//35
			case 1 : array[i] = (char)(array[i] ^ 0x5D); break;//93
			case 2 : array[i] = (char)(array[i] ^ 0x54); break;//84
			case 3 : array[i] = (char)(array[i] ^ 0x44); break;//68
			default: array[i] = (char)(array[i] ^ 0x6A); break;//106
			}
		}
		return new String(array);
	}
}
