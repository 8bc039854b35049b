package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

/*
 * GenericStatement: a generic one liner dialog text (or two or three lines) with no
 * interaction options. It just shows a statement and optionally followup dialogs.
 * A followup dialog could for instance contain goodbye-messages.
 */

public class GenericStatement extends Dialog
{	
	/**
	 * Null means no text field is shown.
	 */
	private String TEXTFIELDTEXT=null;
	/**
	 * These fields are private, so a subclass field with the same name does not change what the
	 * getters here return. Subclasses must override the getter instead.
	 */
	private int ALIVETIME=3;
	private int DELAY_BEFORE_SHOW_TIME=0;
	/**
	 * Zero means the balloon width fits the text.
	 */
	private int WIDTH=0;
	/**
	 * False leaves the agent free to move while the statement is shown.
	 */
	private boolean TARGET_LOCKED=false;
	
	/**
	 * Should return the whole balloon text: a one line statement.
	 * Normally this should return the field MENUTITLES, 
	 * but in the case that the menutitles are dynamic we should check if they
	 * are not null, and otherwise return a generated menu title
	 **/
	public String getMenuTitle()
	{
		// Subclasses are expected to override this. The base returns its class name as the balloon
		// text.
		return "GenericStatement";
	}
	
	/**
	 * Should return the data for a list of menu items into which the balloon can branch.
	 * If getAutoFollowUpDialogNames is overridden too,it will be ignored.
	 * If not, and this method is overridden, a menu dialog will be created.
	 * If also this method is not overidden but the getMenuTitle() is overidden (= 
	 * it returns the whole statement here), a simple statement will be created.
	 * @return <code>String [][]</code> menuitems:<br>String[[menutitle,followup_dialog_name],...]
	 * <br>for instance: <pre>return new String[][]{{"Hello!", "HelloDialog"},{"Buy you a beer ?", "BarDialog"}};</pre>
	 * The menutitle <code>null</code> is not allowed.
	 */
	public String[][] getMenuItems()
	{
		// Null means no menu, so the dialog stays a plain statement.
		return null;
	}
	
	/**
	 * Should return the text which will be shown at the end of the balloontype statement
	 * @return <code>null</code> for no textField or for a String for a textField
	 */
	public String getTextfieldText()
	{
		return TEXTFIELDTEXT;
	}
	
	/**
	 * Should return the desired width of the balloontype statement
	 * @return <code>0</code> for a width that fits the text, otherwise return the desired width in pixels
	 */
	public int getWidth()
	{
		return WIDTH;
	}
	
	
	/**
	 * Should return the amount of time (in seconds) that the balloontype statement stays on for.
	 * Note: there are 1000 miliseconds in a second.
	 */
	public int getAliveTime()
	{
		return ALIVETIME;
	}

	/**
	 * Should return the amount of time that the app will wait before showing the dialog.
	 * Note: it's not usually advisable to make the balloon already appear right after it is
	 * requested, as it would stay on the same track all of a sudden then.
	 * In fact, we won't be even creating a balloon until this time has passed.
	 * Note: there are 1000 miliseconds in a second.
	 */
	public int getWaitTime()
	{
		return DELAY_BEFORE_SHOW_TIME;
	} 
	
	
	/**
	 * Should return a list with auto-popup dialognames, to be invoked right after this one.
	 * Note1: be carefull when seting this, as you could end in a loop.
	 * Note2: if the <code>getMenuItems</code> is overridden and does not return <code>null</code>, 
	 * this one will be ignored.
	 * Note3:after the last dialog, no dialog is created (if the user does not open a menu). 
	 * To correct this, you'd have to choose a last dialog that contains a menu.
	 */
	public String [] getAutoFollowUpDialogNames()
	{
		// Null means no automatic follow-up dialog.
		return null;
	}
	
	/**
	 * Should return a list with likelyhoodsof auto-popup dialognames, to be invoked right after this one.
	 * Note: the combination of this setting and the <code>getAutoFollowUpDialogNames()</code>
	 * 	must decide of the likelyhood of all of the potentially following dialogs opening.
	 */
	public int [] getAutoFollowUpLikelyhoods()
	{
		// Kept parallel to getAutoFollowUpDialogNames: one weight per name, in the same order.
		return null;
	}
	
	
	/**
	 * Determines wether or not the agent's movement has to be locked to the
	 * dialog target while this dialog is shown.
	 */
	public boolean isTargetLocationLocked()
	{
		return TARGET_LOCKED;
	}

}
