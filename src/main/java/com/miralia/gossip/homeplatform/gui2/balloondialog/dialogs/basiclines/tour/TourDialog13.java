/*
 * Final statement of the tour, shown for ten seconds when the user ends it from TourDialog17,
 * TourDialog21 or TourDialog25. It only supplies its text, width and alive time.
 */
package com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.basiclines.tour;

import com.miralia.gossip.homeplatform.gui2.balloondialog.dialogs.GenericStatement;

public final class TourDialog13 extends GenericStatement
{
	public String getMenuTitle()
	{
		return (new StringBuffer("OK. Have fun with Gossip! If you want me to show you around again, ")
			.append("choose 'Show me around' from my menu after removing my backpack.")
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
	
	private int ALIVETIME = 10;
	private int DELAY_BEFORE_SHOW_TIME = 0;
	private int WIDTH = 300;
}
