/*
 * Thanks the user for the bookmarks; TourDialog23 names this class as its next dialog. Acting on
 * it moves the agent with goToTargetAndWait, and the callback asks the agent's dialog manager for
 * TourDialog15.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.AgentShape;
import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class TourDialog22 extends GenericStatement
{
	public String getMenuTitle()
	{
		return (new StringBuffer("Thanks! Now I have some trading material! I hope I'll find some other agents ")
			.append("with similar bookmarks!...")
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
	
	/**
	 * It uses the same move arguments (500, 100, false) as TourDialog14 and TourDialog19, so all
	 * three hand over to TourDialog15 in the same way.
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
				((AgentShape)TourDialog22.this.getTarget())
				.getDialogManager()
				.requestDialogFromClassName("basiclines.tour.TourDialog15");
			}
		});
		
		super.actionPerformed(e);
		
	}
	
	private int ALIVETIME = 4;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 240;
}
