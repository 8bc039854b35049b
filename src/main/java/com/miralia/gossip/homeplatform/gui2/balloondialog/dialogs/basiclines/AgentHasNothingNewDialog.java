/*
 * Picks one of eight messages saying the agent found nothing new, weighting them through
 * getRandomLine; five of them name the target's wallet subject. Once the menu exits,
 * getNextDialogName switches from null to "basiclines.ReturnedAgentMenu".
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericRandomStatement;

public final class AgentHasNothingNewDialog extends GenericRandomStatement
{	
	private int ALIVETIME=2;
	private int DELAY_BEFORE_SHOW_TIME=0;
	private int WIDTH = 220;
	private String nextDialog= null;
	private boolean TARGET_LOCKED=false;

	public String getNextDialogName()
	{
		return nextDialog;
	}

	
	public String getMenuTitle()
	{
		return getRandomLine(getStatements(), getWeights());
	}


	
		

	public String [] getStatements()
	{
		// Every call rebuilds the array and runs all eight getters, so getMyWalletSubject is
		// called five times per title even though only one line is shown. The target must be an
		// AgentShape for those casts.
		return new String[]{getText_1(), getText_2(), getText_3(), getText_4(), getText_5(), getText_6(), getText_7(), getText_8()};
	}

	public int [] getWeights()
	{
		// Texts 1 to 4 weigh 10 each and texts 5 to 8 weigh 15 each, summing to 100.
		return new int[]{10,10,10,10,15,15,15,15};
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
		// Assigned before the super call, so the superclass already sees the follow-up name if it
		// reads getNextDialogName during setFlagsOnMenuExit.
		nextDialog = "basiclines.ReturnedAgentMenu";
		super.setFlagsOnMenuExit();
	}
	
	public String getText_1()
	{
		return "This trip was nice, but not very succesful.";
	}
	public String getText_2()
	{
		return "Sorry, I couldn't find anything interesting about " + (Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget())) +".";
	}
	public String getText_3()
	{
		return "It was to hard to find new information about " + (Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget())) + ".";
	}
	public String getText_4()
	{
		return (Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget())) +
			" might interest you, but I couldn't find anything about it!";
	}
	
//alternatives...
	public String getText_5()
	{
		return "Sorry, no new stuff this time.";
	}
	public String getText_6()
	{
		return "I had a great time on the internet but found nothing of interest to you.";
	}
	public String getText_7()
	{
		return "Nothing new about " + (Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget())) + " this time.";
	}
	public String getText_8()
	{
		return "Please let me try to find something about " + (Gui2InfoSource.getMyWalletSubject((AgentShape)getTarget())) + " again.";
	}
	
	
	
}
