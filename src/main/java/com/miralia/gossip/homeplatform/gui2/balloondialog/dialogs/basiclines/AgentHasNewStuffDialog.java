/*
 * Picks one of eight announcements that the agent has brought something back, passing the
 * statements and their weights to getRandomLine. getNextDialogName returns null until the menu
 * exits, and "basiclines.ReturnedAgentMenu" after that.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRandomStatement;

import java.awt.event.ActionEvent;

public final class AgentHasNewStuffDialog extends GenericRandomStatement
{	
	private int ALIVETIME=2;

	private int DELAY_BEFORE_SHOW_TIME=1000;
	
	private int WIDTH = 220;
	
	private boolean TARGET_LOCKED=false;
	
	private String nextDialog= null;
	
	public String getMenuTitle()
	{
		return getRandomLine(getStatements(), getWeights());
	}

	
	public String [] getStatements()
	{
		// Builds a new array on every call and evaluates all eight getters, so getText_2 and
		// getText_4 look up the wallet subject even when neither is picked. The target must be an
		// AgentShape or those casts fail.
		return new String[]{getText_1(), getText_2(), getText_3(), getText_4(), getText_5(), getText_6(), getText_7(), getText_8()};
	}

	public int [] getWeights()
	{
		// Seven lines weigh 10 each and the last weighs 30, for a total of 100.
		return new int[]{10,10,10,10,10,10,10,30};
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
	
	public void setFlagsOnMenuExit()
	{
		// The super call runs before nextDialog is set, so the superclass still sees the earlier
		// value during that call.
		super.setFlagsOnMenuExit();
		
		nextDialog = "basiclines.ReturnedAgentMenu";
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		super.actionPerformed(ae);
	}

	public String getNextDialogName() {
		return nextDialog;
	}
	
	public String getText_1()
	{
		return "Look I got something!";
	}
	public String getText_2()
	{
		return "Look! Here's some new stuff about " + (Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget()))+"!";
	}
	public String getText_3()
	{
		return "I think you like what's in the backpack now.";
	}
	public String getText_4()
	{
		return "Open this backpack about " + (Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget())) + ", there's something new!";
	}
	
//alternatives...
	public String getText_5()
	{
		return "This was a nice trip. Look what I got!";
	}
	public String getText_6()
	{
		return "I did a succesful trade. Take a look in the backpack!";
	}
	public String getText_7()
	{
		return "I've found something!";
	}
	public String getText_8()
	{
		return "Open the backpack, please!";
	}
	
}
