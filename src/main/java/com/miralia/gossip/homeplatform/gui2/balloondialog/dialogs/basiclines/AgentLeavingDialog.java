/*
 * A farewell statement whose getMenuTitle also sends the target agent to the exit and then returns
 * a weighted random goodbye. The balloon appears after a wait of 500.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

public final class AgentLeavingDialog extends GenericStatement
{	
	private int ALIVETIME=3; 
	private int DELAY_BEFORE_SHOW_TIME=500;
	private int WIDTH = 0;
	private boolean TARGET_LOCKED=false;

	String [] menuTitles = {"Bye!","See you later!","I'll be back!",null};
	/**
	 * These match menuTitles by index; the null entry carries 70 of the total 100.
	 */
	int [] menuTitleWeights = {10,10,10,70};
	
	
	/**
	 * Every call issues goToExitAndLeave again, and the target must be an AgentShape for the cast.
	 */
	public String getMenuTitle()
	{
		//tell the agent to go to the exit and leave the screen
		((AgentShape)getTarget()).getActionPerformer().goToExitAndLeave(true);
		return getRandomLine(menuTitles, menuTitleWeights);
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
	
	public int getWaitTime()
	{
		return DELAY_BEFORE_SHOW_TIME;
	}
	
}
