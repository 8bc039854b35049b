/*
 * Three-choice menu shown once the backpack is on the agent. The first choice leads to
 * TourDialog18 to name the backpack, the second to TourDialog19 to skip to the internet door, and
 * the third to TourDialog13 to end the tour.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class TourDialog17 extends GenericMenu
{
	public String getMenuItem_1()
	{
			return "Yes I would!";
	}
	
	public String getMenuItem_2()
	{
			return "Not yet.";
	}
	
	public String getMenuItem_3()
	{
			return "End the tour.";
	}
	
	/**
	 * Each row pairs an item text with null. actionPerformed matches commands against the same
	 * getMenuItem_ texts, so the two must stay in step.
	 */
	public String[][] getMenuItems()
	{
		return new String[][]{
						{getMenuItem_1(), null},
						{getMenuItem_2(), null},
						{getMenuItem_3(), null}};
	}

	public String getMenuTitle()
	{
		return (new StringBuffer("Thanks! The backpack fits right onto my back. I use it to carry bookmarks ")
			.append("and other info to and from your computer. Would you like to give it a subject now?")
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
		// The lock is released on every event, a plain close included, before the command is
		// looked at.
		TARGET_LOCKED = false;
		
		if("CLOSING_EVENT".equals(cmd))
			return;
		
		if(isTheCommand(cmd, getMenuItem_1()))
			getManager().requestDialogFromClassName("basiclines.tour.TourDialog18");
		else if(isTheCommand(cmd, getMenuItem_2()))
			getManager().requestDialogFromClassName("basiclines.tour.TourDialog19");
		else if(isTheCommand(cmd, getMenuItem_3()))
			getManager().requestDialogFromClassName("basiclines.tour.TourDialog13");
		else if("CLOSING_EVENT".equals(e.getActionCommand())){
			// Do nothing
		}
		else
			super.actionPerformed(e);
	}
	
	private int ALIVETIME = 0;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 200;

	private boolean TARGET_LOCKED = true;
}
