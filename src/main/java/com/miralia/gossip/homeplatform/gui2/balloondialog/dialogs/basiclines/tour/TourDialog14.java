/*
 * Tells the user the tour will go on. Acting on it sends the agent on a move with
 * goToTargetAndWait, and that call's callback asks the agent's dialog manager for TourDialog15.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class TourDialog14 extends GenericStatement
{
	public String getMenuTitle()
	{
		return "That's fine, I'll show you the rest first.";
	}

	public int getWidth()
	{
		return WIDTH;
	}

	public int getAliveTime()
	{
		return ALIVETIME;
	}

	private int ALIVETIME = 4;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 300;

	/**
	 * The next dialog is requested only from the listener passed to goToTargetAndWait, not from
	 * this method. It goes through the agent's own dialog manager rather than getManager().
	 */
	public void actionPerformed(ActionEvent e)
	{
		((AgentShape)this.getTarget())
		.getActionPerformer()
		.goToTargetAndWait(500, 100, false,
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				((AgentShape)TourDialog14.this.getTarget())
				.getDialogManager()
				.requestDialogFromClassName("basiclines.tour.TourDialog15");
			}
		});
		
		super.actionPerformed(e);
		
	}
}
