/*
 * Menu shown once the door is open and the agent holds a backpack. It offers to change the return
 * setting, which is read from the agent when the object is built. Like TourDialog21, it only
 * records the chosen class for getNextDialogName: keeping the setting leads to TourDialog27,
 * changing it to TourDialog28, and ending the tour to TourDialog13.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class TourDialog25 extends GenericMenu
{
	public String getMenuItem_1()
	{
			// The item text embeds returnTime, so matching compares against that same value. For
			// example, with returnTime "in an hour" the item reads "No, in an hour is fine."
			return "No, " + this.returnTime + " is fine.";
	}
	
	public String getMenuItem_2()
	{
			return "Yes, I would.";
	}
	
	public String getMenuItem_3()
	{
			return "End the tour.";
	}
	
	public String[][] getMenuItems()
	{
		return new String[][]{
						{getMenuItem_1(), null},
						{getMenuItem_2(), null},
						{getMenuItem_3(), null}};
	}

	public String getMenuTitle()
	{
		return (new StringBuffer()
			.append("Excellent! Now I'm ready to go to the Meeting Point. My current settings is")
			.append(" to return ")
			.append(returnTime)
			.append(". ")
			.append("Would you like to change this setting?")
			).toString();
	}

	public int getWidth()
	{
		return WIDTH;
	}

	public int getAliveTime()
	{
		return ALIVETIME;
	}
	
	public int getWaitTime()
	{
		return DELAY_BEFORE_SHOW_TIME;
	}
	
	public boolean isTargetLocationLocked()
	{
		return TARGET_LOCKED;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		
		if("CLOSING_EVENT".equals(cmd))
			return;
		
		if(isTheCommand(cmd, getMenuItem_1()))
			nextDialog = "basiclines.tour.TourDialog27";
		else if(isTheCommand(cmd, getMenuItem_2()))
			nextDialog = "basiclines.tour.TourDialog28";
		else if(isTheCommand(cmd, getMenuItem_3()))
			nextDialog = "basiclines.tour.TourDialog13";
		else if("CLOSING_EVENT".equals(e.getActionCommand()))
		{
			// do nothing
		}
		else
		{
			// Here the target lock is released only when the command matches no item and no close.
			TARGET_LOCKED = false;
			super.actionPerformed(e);
		}
	}
	
	public String getNextDialogName()
	{
		return nextDialog;
	}
	
	private String nextDialog = null;
	
	public TourDialog25() {
		returnTime = Gui2InfoSource.getTimeAway((AgentShape)this.getTarget());
	}
	String returnTime;
	
	private int ALIVETIME = 0;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 200;

	private boolean TARGET_LOCKED = true;
}
