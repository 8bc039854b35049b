/*
 * Menu offering to load the backpack with bookmarks; its title carries the wallet subject read
 * from the agent. It does not request the next dialog itself. actionPerformed records the chosen
 * class name in nextDialog, and getNextDialogName hands it out. The first item also opens the
 * wallet before TourDialog23 is recorded.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.Gui2InfoSource;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class TourDialog21 extends GenericMenu
{
	public String getMenuItem_1()
	{
			return "Yes, I would!";
	}
	
	public String getMenuItem_2()
	{
			return "Not yet.";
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
		// The subject is fetched on each call, so the title follows the wallet's current subject.
		return (new StringBuffer()
			.append("We can now use this backpack to collect information about ")
			.append(Gui2InfoSource.getMyWalletSubject((AgentShape)this.getTarget()))
			.append(". ")
			.append("Would you like to load it up with some bookmarks now?")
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
		// The lock is dropped first. A plain close then returns and leaves nextDialog null, so no
		// follow-up name is reported.
		TARGET_LOCKED = false;
		if("CLOSING_EVENT".equals(cmd))
			return;
		
		if(isTheCommand(cmd, getMenuItem_1()))
		{
			Gui2InfoSource.openWallet( (AgentShape)this.getTarget() );
			nextDialog = "basiclines.tour.TourDialog23";
		}
		else if(isTheCommand(cmd, getMenuItem_2()))
		{
			nextDialog = "basiclines.tour.TourDialog19";
		}
		else if(isTheCommand(cmd, getMenuItem_3()))
		{
			nextDialog = "basiclines.tour.TourDialog13";
		}
		else if("CLOSING_EVENT".equals(e.getActionCommand()))
		{
			// do nothing
		}
		else
		{
			super.actionPerformed(e);
		}
	}
	
	public String getNextDialogName()
	{
		return nextDialog;
	}
	
	/**
	 * Stays null until a menu item matches.
	 */
	private String nextDialog = null;
	
	private int ALIVETIME = 0;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 200;

	private boolean TARGET_LOCKED = true;
}
