/*
 * One-item menu asking whether to go on. Its next dialog is fixed to TourDialog22, whatever
 * actionPerformed does.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericMenu;

import java.awt.event.ActionEvent;

public final class TourDialog23 extends GenericMenu
{
	public String getMenuItem_1()
	{
			return "Yes, continue the tour now.";
	}
	
	public String[][] getMenuItems()
	{
		return new String[][]{
						{getMenuItem_1(), null}
						};
	}

	public String getMenuTitle()
	{
		return "Shall I continue?";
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
		// Released before the close check, so even a plain close unlocks the target.
		TARGET_LOCKED = false;
		if("CLOSING_EVENT".equals(cmd))
			return;
		
		// A match needs no action of its own, because getNextDialogName supplies the follow-up.
		// Only unmatched commands reach the base class.
		if(isTheCommand(cmd, getMenuItem_1()))
		{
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
		return "basiclines.tour.TourDialog22";
	}
	
	private String nextDialog = null;
	
	private int ALIVETIME = 0;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 200;

	private boolean TARGET_LOCKED = true;
}
