/*
 * Statement requested by TourDialog15 when the door is open but the agent has no bookmark
 * container. It shows for four seconds and requests nothing further.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

public final class TourDialog26 extends GenericStatement
{
	public String getMenuTitle()
	{
		 return "I need a backpack before you can send me out to the Meeting Point.";
	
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
}
