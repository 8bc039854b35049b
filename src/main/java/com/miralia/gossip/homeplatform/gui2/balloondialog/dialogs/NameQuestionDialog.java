/*
 * Configures a GenericQuestion that asks for the user's name, with the text-field text "YourName",
 * zero width and alive time, and a locked target. actionPerformed only delegates, so all answer
 * handling lives in GenericQuestion.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs;

import java.awt.event.ActionEvent;

public class NameQuestionDialog extends GenericQuestion
{	
//fields
	private String [][] MENUITEMS=null;
	private String MENUTITLE = "Hi ! Whats is your name ?";
	private String TEXTFIELDTEXT="YourName";
	private int ALIVETIME = 0;
	private int WIDTH=0;
	private boolean TARGET_LOCKED=true;
	
//methods
	
	public String getMenuTitle()
	{
		return MENUTITLE;
	}
	
	public String getTextfieldText()
	{
		return TEXTFIELDTEXT; 
	}
	
	public int getWidth()
	{
		return WIDTH; 
	}
	
	public int getAliveTime()
	{
		return ALIVETIME; 
	}
	
	public boolean isTargetLocationLocked()
	{
		return TARGET_LOCKED; 
	}
		
	public void actionPerformed(ActionEvent ae)
	{
		super.actionPerformed(ae);
	}
}
